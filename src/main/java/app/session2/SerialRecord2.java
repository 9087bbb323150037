/*
 * Wraps one sequence number: encode writes it into content as a single long, decode reads it back
 * in that same layout, and toString reports the content length alongside it.
 */
package app.session2;

import app.strings.NativeCore;

public class SerialRecord2 extends Asn1Object
{
	/**
	 * Stays -1 until decode runs or a caller assigns it.
	 */
	public long sequence = -1;

	public SerialRecord2()
	{
		super();

		this.length = 3;
	}

	@Override
	public String toString() 
	{
		String res = "";
		String sep = StringDecoder.xorDecode("", 915, 26, 25);

		res = res + sep + content.length;

		sep = StringDecoder.xorDecode("", 941, 10, 5);

		res = res + sep + sequence;

		res = res + NativeCore.d(372100499);

		return res;
	}

	@Override
	public void encode()
	{
		DataStream ds = new DataStream();		
		ds.writeLong(sequence);
		setContent(ds.toByteArray());
	}

	@Override
	public void decode()
	{
		DataStream ds = null;
		ds = new DataStream(content);
		// Reads the long that encode writes first.
		sequence = ds.readLong((int []) null);	
	}
}
