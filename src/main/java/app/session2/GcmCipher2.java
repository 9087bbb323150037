package app.session2;

import app.strings.NativeCore;

/**
 * GcmCipher2 is an authenticated block cipher mode on top of AesCore.
 * Each block is whitened with a running offset taken from a table of
 * doubled masks, a checksum over the plain text yields the tag, and the
 * additional data is hashed separately into the tag.
 *
 */
public class GcmCipher2 extends CipherBase
{
	// The state is kept in a Context, so all operations are static.
	public GcmCipher2() throws CryptoException 
	{
		super();
	}

	/**
	 * Hashes the pending additional data block, using the mask of the 
	 * table at the given offset.
	 */
	public static void updateGhash(byte[] b, int inOff, Context ctx)
	{
		xorInto(ctx.aadOffset, b, inOff);
		xorInto(ctx.aadBlock, ctx.aadOffset, 0);
		AesCore.encryptBlock(ctx.aadBlock, ctx.encryptKeys, ctx.rounds);
		xorInto(ctx.aadSum, ctx.aadBlock, 0);
	}

	/**
	 * Doubles the block at the offset in GF(2^128); a carry out of the
	 * top bit is reduced with 0x87.
	 */
	public static void shiftBlock(byte[] v_old, int offset, byte[] v_std) {
		int temp = 0;
		for (int i = 15; i >=0; i--)
		{
			int next = v_old[i+offset] & 0xff;
			v_std[i] = (byte)((next << 1) | temp);
			temp = (next >>> 7) &1;
		}
		v_std[15] ^= (byte)(0x87 >>> (1 - temp << 3));
	}

	public static void xorInto(byte[] vector, byte[] addend, int offset)
	{
		for (int pos=15; pos >=0; pos--)
		{
			vector[pos] ^= addend[pos+offset];
		}
	}   

	public static int countTrailingZeros(long block)
	{
		if(block==0)
		{
			return 64;
		}
		int pos = 0;
		while((block & 1) == 0)
		{
			++pos;
			block >>>= 1;
		}
		return pos;
	}

	/**
	 * Extends the mask table up to the given index and returns the byte
	 * offset of that mask.
	 */
	public static int ensureCounter(int maxBlock, Context ctx){
		int pos=ctx.maskTable.length>>4;
		byte[] tmp=new byte[16];
		while(pos<=maxBlock)
		{
			shiftBlock(ctx.maskTable.data, (pos<<4) - 16, tmp);
			ctx.maskTable.append(tmp);
			++pos;
		}
		return (maxBlock << 4);
	}

	/**
	 * Sets up the key schedules, the masks, the initial offset from the
	 * nonce and hashes the whole blocks of the additional data.
	 */
	public static void init(
			Context ctx, // state of the operation
			boolean encrypt, // encrypt or decrypt will be implemented
			byte[] key, // the key bytes
			byte[] npubStg, // the nonce
			byte[] ad, // additional data included in the authentication
			int macSize) // tag length in bits
	{
		ctx.encrypt = encrypt;
		ctx.tagLength = macSize / 8;

		ctx.encryptKeys = new int[64];
		ctx.decryptKeys = new int[64];
		ctx.rounds = AesCore.expandKey(key, 0, key.length, ctx.encryptKeys, ctx.decryptKeys);

		if(encrypt)
		{
			// encryption uses the encryption schedule for the blocks as well
			System.arraycopy(ctx.encryptKeys, 0, ctx.decryptKeys, 0, ctx.encryptKeys.length);
		}

		// masks derived from the encrypted zero block
		ctx.finalMask = new byte[16];
		AesCore.encryptBlock(ctx.finalMask, ctx.encryptKeys, ctx.rounds);
		
		shiftBlock(ctx.finalMask, 0, ctx.tagMask);
		

		ctx.maskTable  = new ByteArrays(256);	

		shiftBlock(ctx.tagMask, 0, ctx.block);
		ctx.maskTable.append(ctx.block);

		/*
		 * Nonce block: tag length in the top bits, zero padding, a one bit
		 * and the nonce; the lowest 6 bits are cleared before encryption.
		 */
		byte[] pderivBytes = new byte[16];
		System.arraycopy(npubStg, 0, pderivBytes, (pderivBytes.length-npubStg.length), npubStg.length);
		// this will set the MAC length
		pderivBytes[0]=(byte)((ctx.tagLength) << 4);
		pderivBytes[(pderivBytes.length-1)-npubStg.length]|=1;
		pderivBytes[15]&=0xc0;

		AesCore.encryptBlock(pderivBytes, ctx.encryptKeys, ctx.rounds);

		System.arraycopy(pderivBytes, 0, ctx.stretch, 0, 16);

		int temp=(npubStg[npubStg.length-1]) &0x3f;
		int bytesoffset=(temp)/8;
		temp=(temp)%8;
		for(int i=0;i<8;i++)
		{
			ctx.stretch[16+i] = (byte)(pderivBytes[i]^pderivBytes[i+1]);
		}
		// the initial offset is the stretched block shifted left by the low 6 nonce bits
		if(temp==0)
		{
			System.arraycopy(ctx.stretch, bytesoffset, ctx.initialOffset, 0, 16);
		}
		else
		{
			int limit=16;
			for(int i=0;i<limit;i++){
				int cur=(ctx.stretch[bytesoffset++])&0xff;
				int next=(ctx.stretch[bytesoffset])&0xff;
				next >>=(8-temp);
				ctx.initialOffset[i] = (byte)((cur<<temp)|next);
			}
		}
		System.arraycopy(ctx.initialOffset, 0, ctx.offset, 0, 16);

		ctx.checksum = new byte[16];
		ctx.aadSum = new byte[16];

		// state for hashing the additional data
		ctx.aadOffset = new byte[16];
		ctx.aadBlock = new byte[16];
		
		ctx.aadCount = 0;
		ctx.aadBlocks = 0;
		ctx.dataBlocks = 0;
		if (ad!= null) {
			for (int i=0; i < ad.length; i++)
			{
				ctx.aadBlock[ctx.aadCount] = ad[i];
				++ctx.aadCount;
				if (ctx.aadCount == 16)
				{
					ctx.aadBlocks++;
					updateGhash(ctx.maskTable.data, ensureCounter(countTrailingZeros(ctx.aadBlocks), ctx), ctx);
					ctx.aadCount = 0;
				}
			}
		}
	}


	public static void processBlocks(
						Context ctx,   // state of the operation
						byte[] input,
						int inOff,
						int inputRemaining,
						byte[] output,
						int outOff)
	{
		int processed = 0;

		while (inputRemaining >= 16)
		{
			System.arraycopy(input, inOff, ctx.block, 0, 16);

			if(ctx.encrypt)
			{
				xorInto(ctx.checksum, ctx.block, 0);  // checksum over the plain text
			}

			ctx.dataBlocks++;

			int pos=ensureCounter(countTrailingZeros(ctx.dataBlocks), ctx);

			// advance the offset and whiten the block
			xorInto(ctx.offset, ctx.maskTable.data, pos);
			xorInto(ctx.block, ctx.offset, 0);

			if(ctx.encrypt)
			{
				AesCore.encryptBlock(ctx.block, ctx.decryptKeys, ctx.rounds); 
				xorInto(ctx.block, ctx.offset, 0);
			}
			else
			{
				AesCore.decryptBlock(ctx.block, ctx.decryptKeys, ctx.rounds);
				xorInto(ctx.block, ctx.offset, 0);
				// checksum over the decrypted plain text
				xorInto(ctx.checksum, ctx.block, 0);
			}
			System.arraycopy(ctx.block, 0, output, outOff+processed, 16);

			// reset for the next block input
			inputRemaining -= 16;
			inOff += 16;
			processed += 16;

		}

	}
	public static void padBlock(byte[] bl, int n)
	{
		bl[n] = (byte)0x80;
		while (++n < 16)
		{
			bl[n] = 0;
		}
	}
	/**
	 * 
	 * @param ctx
	 * @param in, the input plain text or encrypted text, it is replaced by the processed value
	 * 
	 * @param out, receives the tag; it must hold at least the tag length
	 * 
	 */
	public static void doFinal(Context ctx, byte[] in, byte[] out) throws CryptoException
	{

		if (in.length >= 16)
		{
			// process the whole blocks, then finish with the remainder
			int cipherLength=in.length-(in.length%16);
			int offset=0;

			processBlocks(ctx, in, 0, cipherLength, in, 0);

			offset+=cipherLength;
			byte[] blocks=new byte[in.length-offset];
			System.arraycopy(in, offset, blocks, 0, blocks.length);
			doFinal(ctx, blocks, out);
			System.arraycopy(blocks, 0, in, offset, blocks.length);
			return;

		}
		else
		{
			// hash the last partial block of the additional data
			if (ctx.aadCount > 0)
			{
				padBlock(ctx.aadBlock, ctx.aadCount);
				updateGhash(ctx.finalMask, 0, ctx);
			}
		}

		// the final partial block of the data
		if (in.length > 0)
		{
			byte[] finP = new byte[16];
			if (in.length >= 16)
			{
				throw new CryptoException(TextSlices.decode(NativeCore.decode(654439782), 0, 17, 2));
			}
			System.arraycopy(in, 0, finP, 0, in.length);
			if(ctx.encrypt)
			{
				padBlock(finP, in.length);
				xorInto(ctx.checksum, finP, 0);
			}
			xorInto(ctx.offset, ctx.finalMask, 0);

			byte[] key_oneTimePad = new byte[16];

			System.arraycopy(ctx.offset, 0, key_oneTimePad, 0, 16);
			AesCore.encryptBlock(key_oneTimePad, ctx.encryptKeys, ctx.rounds);
			xorInto(finP, key_oneTimePad, 0);

			System.arraycopy(finP, 0, in, 0, in.length);

			if (!(ctx.encrypt))
			{
				padBlock(finP, in.length);
				xorInto(ctx.checksum, finP, 0);
			}
		}

		// tag: encrypted checksum, offset and tag mask, plus the hash of the additional data
		xorInto(ctx.checksum, ctx.offset, 0);

		xorInto(ctx.checksum, ctx.tagMask, 0);

		AesCore.encryptBlock(ctx.checksum, ctx.encryptKeys, ctx.rounds);

		xorInto(ctx.checksum, ctx.aadSum, 0);
		System.arraycopy(ctx.checksum, 0, out, 0, ctx.tagLength);

	}
}
