package app.session2;

import app.interop.Strings;
import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.Hashtable;
import java.util.Vector;

import app.strings.NativeCore;

/**
 * Wraps one key store's entries and, once an entry is selected, its loaded key; buildResult is
 * what sets currentKey, alias, attributes and certBytes.
 */
public class TokenKeyStore extends FileText implements KeyStoreAccess
{
	public KeyHolder currentKey = null;

	public byte[] keyData;
	public byte[] certBytes;
	public Vector entries;
	public String alias;
	public String password;
	/** The store type that load was given. */
	public int version;
	public Hashtable attributes;
	public PathResolver storeHandle;

	public String getKeyType(CertificateChain chain)
	{
		PublicKeyInfo info =
		    chain.structure.tbs.subjectPublicKeyInfo;
		int[] table = CryptoUtil.lookupTable;
		String id = info.algorithm.oid.value;
		if (id.equals(CipherNames.TYPE1_OID))
			return CertificateBinder.FIELD_NAME;
		if (id.equals(CipherNames.TYPE2_OID))
			return CertificateBinder.KEY_PREFIX;
		if (id.equals(CipherNames.TYPE3_OID))
			return CertificateBinder.poolPartC;
		// Two algorithm identifiers map to the same key type; any identifier not listed here gets
		// the fallback name.
		if (id.equals(CipherNames.TYPE4_OID) || id.equals(CipherNames.TYPE4_ALT_OID))
			return CertificateBinder.HEADER_VALUE;

		return NativeCore.d(109494447);
	}

	public int getKeySize(CertificateChain chain)
	{
		PublicKeyInfo info =
		    chain.structure.tbs.subjectPublicKeyInfo;
		int[] table = CryptoUtil.lookupTable;
		CipherInput algoParams =
		    info.key;
		if (algoParams instanceof RsaKey)
			return CryptoUtil.bitLength(
			    ((RsaKey) algoParams).modulus.data);
		if (algoParams instanceof DsaKey)
		{
			DsaParams params = new DsaParams();
			params.decode(
			    info.algorithm.parameters
			        .getEncoded());
			return CryptoUtil.bitLength(params.prime.data);
		}
		if (algoParams instanceof EcKey)
		{
			AlgorithmIdentifier algorithm =
			    info.algorithm;
			CipherInput pKey =
			    algorithm.parameters;
			// a named curve in the parameters takes precedence over the algorithm id
			String val = !pKey.present ? algorithm.oid.value
			                 : ((ObjectIdentifier) pKey).value;
			int alg = KeyParameters.curveIndex(val);
			// 521 is not a multiple of 8, so this curve can't be expressed as a byte count times
			// 8. The other curves use byte size × 8, so 32 bytes gives 256.
			if (alg == 2)
				return 521;
			else
				return 8 * KeyParameters.fieldSize(alg);
		}

		// Unknown key types report a size of 0 rather than failing.
		return 0;
	}

	@Override
	public MessageInfo export(String para, byte[] certBytes)
	{
		// No certificate hash is passed, so selection uses the subject/serial path or the alias
		// path.
		return buildResult(NativeCore.d(1771513482), NativeCore.d(1513415361), para, certBytes, null);
	}

	/**
	 * Returns the certificate serial number in upper-case hex, not a digest.
	 */
	public String getFingerprint(CertificateChain chain)
	{
		byte[] keyData =
		    chain.structure.tbs.serialNumber.data;
		String id =
		    new BigInteger(1, keyData).toString(16).toUpperCase();
		// BigInteger drops leading zero bytes, so the result is padded until it has two characters
		// per byte. Serial bytes 00 0A give "A", which is padded up to length 4.
		for (int i = id.length(); i < keyData.length * 2; i++)
			id = Strings.concat(NativeCore.d(1131515535), id);

		return id;
	}

	@Override
	public PrivateKey getPrivateKey(String local)
	{
		if (currentKey != null)
			return currentKey.privateKey;

		return null;
	}

	public String getSubject(CertificateChain chain)
	{
		return CryptoUtil.formatName(chain.structure.tbs.subject.rdns);
	}

	@Override
	public boolean hasPrivateKey(String alias)
	{
		try
		{
			if (currentKey == null)
				return false;

			return currentKey.privateKey != null;
		} catch (Exception e)
		{
			return false;
		}
	}

	@Override
	public X509Certificate getCertificate()
	{
		if (certBytes != null && certBytes.length > 0)
			return CryptoUtil.toX509(certBytes);

		return null;
	}

	@Override
	public String getKeyEncoding(String local, byte[] match)
	{
		int i;
		ArchiveEntry entry = null;
		PublicKey pk = null;
		byte[] encoded = byteBuffer;
		for (i = 0; i < entries.size(); i++)
		{
			ArchiveEntry e = (ArchiveEntry) entries.get(i);
			// An exact alias match replaces an earlier choice, a substring match counts only while
			// nothing is chosen, and an encoded-certificate match always overrides.
			if (local.equals(NativeCore.d(496996))
			    || getAlias(e.certificate).equals(local)
			    || (entry == null && getAlias(e.certificate).indexOf(local) > -1))
				entry = e;
			if (ByteUtil.equalBytes(CryptoUtil.decodeBytes(match),
			        ByteUtil.copyOf(e.certificate.getEncoded())))
				entry = e;
		}

		if (entry != null && entry.certificate != null)
		{
			CertificateChain chain = entry.certificate;
			pk = getPublicKeyFor(chain);
			getKeyType(entry.certificate);

		} else if (currentKey != null)
		{
			pk = currentKey.publicKey;
			int status = currentKey.status;
			String type = null;
			if (status == 1)
				type = CertificateBinder.FIELD_NAME;
			if (status == 2)
				type = CertificateBinder.FIELD_NAME;
			if (status == 3)
				type = CertificateBinder.FIELD_NAME;
			if (status == 4)
				type = CertificateBinder.FIELD_NAME;
		}

		// With neither a matched entry nor a loaded key, the inherited byteBuffer is encoded
		// instead.
		encoded = pk != null ? pk.getEncoded() : encoded;
		byte[] x = ByteUtil.encode(encoded,
		        StringDecoder.xorDecode(NativeCore.d(1880420596), 310, 10, 23));
		String sKey = new String(x);

		return sKey;
	}

	@Override
	public CertificateBinder[] listObjects(String store)
	{
		CertificateBinder cert;
		Vector certs = new Vector();
		ArchiveEntry entry;
		int i;
		CertificateChain chain = null;
		for (i = 0; i < entries.size(); i++)
		{
			entry = (ArchiveEntry) entries.get(i);
			// The last entry with a matching label wins; without one, the first entry is used.
			if (entry.label.equals(store))
				chain = entry.certificate;
		}
		if (chain == null && entries.size() > 0)
		{
			entry = (ArchiveEntry) entries.get(0);
			chain =
			    entry.certificate;
		}
		if (chain != null)
		{
			byte[] certBytes = ByteUtil.encode(ByteUtil.copyOf(chain.getEncoded()),
			        StringDecoder.xorDecode(NativeCore.d(112255378), 331, 11, 2));
			cert = new CertificateBinder(9, certBytes,
			        NativeCore.d(1881400547), NativeCore.d(407379359), Constants.DEFAULT_BYTES);
			certs.add(cert);
			// Issuer certificates follow the selected one in the returned array.
			addIssuers(chain, certs);
		}

		return (CertificateBinder[]) (certs.toArray(new CertificateBinder[0]));
	}

	@Override
	public int getStatus()
	{
		// -1 means entries exist but no key is loaded yet; 0 means the store is empty.
		if (currentKey == null)
			if (entries.size() > 0)
				return -1;
			else
				return 0;

		return currentKey.status;
	}

	public MessageInfo buildResult(String rdn, String uid, String local, byte[] prefix, String certHash)
	{
		int i;

		if (certHash != null)
			certHash = certHash.toLowerCase();
		ArchiveEntry main = null;
		// select the entry by certificate hash, by subject and serial, or by alias
		for (i = 0; i < entries.size(); i++)
		{
			ArchiveEntry e = (ArchiveEntry) entries.get(i);
			if (certHash != null && certHash.length() > 0)
			{
				String hash = null;
				// The hash length selects the digest: 32 hex characters for 128 bits, 40 for 160
				// and 64 for 256. Any other length throws. Each digest is computed once and cached
				// on the entry.
				if (certHash.length() == 32)
				{
					if (e.hash128.length() == 0
					    && e.certificate != null)
						e.hash128 = CryptoUtil
						    .digestHex(StringDecoder.xorDecode(NativeCore.d(2086942526), 553, 3, 108),
						        e.certificate
						            .getEncoded());
					hash = e.hash128;
				} else if (certHash.length() == 40)
				{
					if (e.hash160.length() == 0
					    && e.certificate != null)
						e.hash160 = CryptoUtil
						    .digestHex(StringDecoder.xorDecode(NativeCore.d(2086942526), 556, 4, 1),
						        e.certificate
						            .getEncoded());
					hash = e.hash160;
				} else if (certHash.length() == 64)
				{
					if (e.hash256.length() == 0
					    && e.certificate != null)
						e.hash256 = CryptoUtil
						    .digestHex(StringDecoder.xorDecode(NativeCore.d(2086942526), 560, 6, 0),
						        e.certificate
						            .getEncoded());
					hash = e.hash256;
				} else
					throw new ProtocolException(null, 272,StringDecoder.xorDecode(NativeCore.d(2086942526), 196, 38, 116));
				if (hash.equals(certHash))
				{
					main = e;
					break;
				}
			} else if (rdn.length() > 0 && uid.length() > 0)
			{
				String subject = getSubject(e.certificate);
				String thumb = getFingerprint(e.certificate);
				// There is no break here, so the last entry whose subject and serial match wins.
				// The serial is compared ignoring case.
				if (subject.equals(rdn) && thumb.toUpperCase().equals(uid.toUpperCase()))
					main = e;
			} else
			{
				String alias = getAlias(e.certificate);
				// The special alias or an entry flagged as default ends the search at once.
				if (local.equals(NativeCore.d(1361765891)) || e.isDefault)
				{
					main = e;
					break;
				}
				if (alias.equalsIgnoreCase(local)
				    || CryptoUtil.normalize(alias).equalsIgnoreCase(
				            CryptoUtil.normalize(local)))
				{
					main = e;
					break;
				}
				if (main == null
				    && (alias.toLowerCase().indexOf(local.toLowerCase()) > -1 || CryptoUtil
				            .normalize(alias)
				            .toLowerCase()
				            .indexOf(
				                    CryptoUtil.normalize(local
				                            .toLowerCase())) > -1))
					main = e;
				// A match on the encoded certificate overrides the alias result but does not stop
				// the loop.
				if (ByteUtil.equalBytes(CryptoUtil.decodeBytes(prefix),
				        ByteUtil.copyOf(e.certificate.getEncoded())))
					main = e;
			}
		}

		MessageInfo info = new MessageInfo();
		// Raw key data takes precedence over any matched entry. currentKey must be non-null
		// whenever keyData is non-empty, because its status is read here.
		if (keyData != null && keyData.length > 0)
		{
			info.payload = ByteUtil.copyOf(keyData);
			int type = currentKey.status;
			if (type == 1)
				info.bcc = CertificateBinder.FIELD_NAME;
			if (type == 2)
				info.bcc = CertificateBinder.KEY_PREFIX;
			if (type == 3)
				info.bcc = CertificateBinder.poolPartC;
			if (type == 4)
				info.bcc = CertificateBinder.HEADER_VALUE;
			byte[] attributes = CryptoUtil.certificateBytes(keyData);
			String content =
			    CryptoUtil.digestHex(StringDecoder.xorDecode(NativeCore.d(2086942526), 234, 3, 48), attributes);
			info.charset =
			    CryptoUtil.digestHex(StringDecoder.xorDecode(NativeCore.d(2086942526), 237, 4, 110),
			            attributes);
			info.contentType =
			    CryptoUtil.digestHex(StringDecoder.xorDecode(NativeCore.d(2086942526), 241, 6, 24), attributes);
			if (currentKey != null)
				currentKey.release();

		} else if (main != null)
		{
			// This assigns the alias field; the loop's local alias is out of scope here.
			alias = getAlias(main.certificate);
			if (storeHandle != null)
			{
				// The handle must be positioned on the alias before the key is loaded with the
				// stored password.
				storeHandle.select(alias);
				currentKey = CryptoUtil.loadKey(
				    storeHandle
				        .current(),
				    password);
				this.attributes = storeHandle
				        .current().properties;
			}
			byte[] keyData = ByteUtil.copyOf(main.certificate.getEncoded());
			info.payload = ByteUtil.copyOf(keyData);
			info.subject = DateHelper.format2(
			    CryptoUtil.parseTime(
			        main.certificate.structure.tbs.validity.notBefore.time,
			        main.certificate.structure.tbs.validity.notBefore.kind),
			    DateHelper.PATTERN_ISO);
			info.sender = DateHelper.format2(
			    CryptoUtil.parseTime(
			        main.certificate.structure.tbs.validity.notAfter.time,
			        main.certificate.structure.tbs.validity.notAfter.kind),
			    DateHelper.PATTERN_ISO);
			info.parts = getAttributesList(main.certificate);
			info.recipient =
			    getSubject(main.certificate);
			info.header = CryptoUtil.describeName(
			    main.certificate.structure.tbs.subject.rdns, true,
			    false);
			info.cc = main.label;
			info.bcc = getKeyType(main.certificate);
			int size = getKeySize(main.certificate);
			info.replyTo = getFingerprint(main.certificate);
			info.date = CryptoUtil.algorithmName(
			    main.certificate.structure.signatureAlgorithm.oid.value);
			info.messageId = alias;
			info.boundary = CryptoUtil
			    .describeName(main.certificate.structure.tbs.issuer.rdns, true, false);
			String content =
			    CryptoUtil.digestHex(StringDecoder.xorDecode(NativeCore.d(2086942526), 247, 3, 55), keyData);
			info.charset =
			    CryptoUtil.digestHex(StringDecoder.xorDecode(NativeCore.d(2086942526), 250, 4, 55),
			            keyData);
			info.contentType =
			    CryptoUtil.digestHex(StringDecoder.xorDecode(NativeCore.d(2086942526), 254, 6, 5),
			            keyData);
			loadAttributes(main.certificate);
			info.encoding = main.details;
			info.multipart = main.isDefault;
		} else
			throw new ProtocolException(null, 272,StringDecoder.xorDecode(NativeCore.d(2086942526), 260, 34, 92));
		// Kept so that getCertificate returns the certificate of this result.
		certBytes = info.payload;

		return info;
	}

	public Vector getAttributesList(CertificateChain chain)
	{
		AttributeReader reader;
		// A certificate without extensions yields an empty list, not null.
		if (chain.structure.tbs
		        .extensions.present)
		{
			reader = new AttributeReader();
			reader.read(chain.structure.tbs
			        .extensions.data);

			return CryptoUtil.toVector(reader);
		}

		return new Vector();
	}

	public final void addIssuers(CertificateChain chain, Vector certs)
	{
		String issuer = CryptoUtil
		        .formatName(chain.structure.tbs.issuer.rdns);
		String subject = getSubject(chain);
		CertificateBinder cert;
		// A certificate whose issuer equals its subject ends the chain.
		if (issuer.equals(subject))
			return;

		ArchiveEntry entry;
		for (int i = 0; i < entries.size(); i++)
		{
			entry = (ArchiveEntry) entries.get(i);
			if (subject.equals(getAlias(entry.certificate)))
			{
				byte[] certBytes = ByteUtil.encode(ByteUtil.copyOf(entry.certificate.getEncoded()),
				        StringDecoder.xorDecode(NativeCore.d(1544316875), 342, 11, 56));
				cert = new CertificateBinder(9, certBytes,
				        NativeCore.d(360038251), NativeCore.d(2109363755), Constants.DEFAULT_BYTES,
				        NativeCore.d(652087951));
				try
				{
					SignedCertificate signed = chain.structure;
					boolean verify = CryptoUtil.verifySignature(signed.signature.data,
					        signed.tbs.getEncoded(), signed.signatureAlgorithm.oid.value, cert);
					// Only a candidate whose key verifies the signature is added. The recursion
					// continues from that candidate and stops at the first success; a
					// CryptoException just moves on to the next entry.
					if (verify)
					{
						certs.add(cert);
						addIssuers(entry.certificate, certs);
						break;
					}
				} catch (CryptoException cex)
				{
				}
			}
		}
	}

	@Override
	public PublicKey getPublicKey(String local, byte[] match)
	{
		PublicKey aKey;
		// A loaded key is returned before any entry lookup, whatever alias or match is passed.
		if (currentKey != null)
			return currentKey.publicKey;

		ArchiveEntry entry = null;
		for (int i = 0; i < entries.size(); i++)
		{
			ArchiveEntry e = (ArchiveEntry) entries.get(i);
			if (local.equals(NativeCore.d(845702128))
			    || getAlias(e.certificate).equals(local)
			    || (entry == null && getAlias(e.certificate).indexOf(local) > -1))
				entry = e;
			if (ByteUtil.equalBytes(CryptoUtil.decodeBytes(match),
			        ByteUtil.copyOf(e.certificate.getEncoded())))
				entry = e;
		}

		aKey = getPublicKeyFor(entry.certificate);

		return aKey;
	}

	@Override
	public void listEntries(CertChainTask task) throws Exception
	{
		CertificateChain chain;
		for (int i = 0; i < entries.size(); i++)
		{
			ArchiveEntry e = (ArchiveEntry) entries.get(i);
			chain = e.certificate;
			byte[] raw = ByteUtil.encode(ByteUtil.copyOf(chain.getEncoded()),
			        StringDecoder.xorDecode(NativeCore.d(1248238852), 353, 11, 56));
			task.logEntry(raw,
			        CryptoUtil.formatName(chain.structure.tbs.issuer.rdns),
			        getSubject(chain), getFingerprint(chain), false);
		}
	}

	@Override
	public void importCertificate(X509Certificate cert)
	{
		// Importing is not supported; this always throws with code 702.
		throw new ProtocolException(null, 702,
		        StringDecoder.xorDecode(NativeCore.d(1002156887), 526, 27, 100));
	}
}
