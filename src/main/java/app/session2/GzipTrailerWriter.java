package app.session2;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.zip.CRC32;

import app.strings.NativeCore;

public class GzipTrailerWriter extends CompressedOutput {

	public static byte[] gzipMagic={(byte)0x1f, (byte)0x8b};
	public String comment;
	public String fileName;
	public String charset;
	public long bytesWritten;
	public long modTime=0; // time stamp for the file, default it is the current time
	public CRC32 crc;
	
	public GzipTrailerWriter(OutputStream out, String _charset, StreamBuffer _buff) {
		String initial=NativeCore.decode(485164920);
		comment=initial;
		fileName=initial;
		charset=initial;
		crc=new CRC32();
		RawOutput rawOut=raw=new RawOutput(out, null);
		chain=new ChainedOutput(rawOut);
		finished=false;
		bytesWritten=0;
		charset=_charset;
	}
	
	@Override
	public void write(byte[] buf, int offset, int length) throws IOException {
		super.write(buf, offset, length);
		crc.update(buf, offset, length);
		bytesWritten+=length;
	}
	@Override
	public void writeHeader() throws IOException {
		// magic, method, flags, timestamp, extra flags, OS
		raw.write(gzipMagic,0,2);
		// compression method: deflate
		raw.write(8);
		// flags: fcomment and fname
		int flg=( (comment.length()>0) ? 0x10 :0 );
		flg|=( (fileName.length()>0) ? 0x08 :0 ); 
		raw.write(flg);
		if (modTime==0) {
			modTime=(new Date()).getTime()/1000;
		}
		// timestamp
		writeInt((int)modTime);
		// extra flags (empty)
		raw.write(0);
		// OS id (unknown)
		raw.write(255);
		
		// here are the optional header items fields
		
		// fileName (last byte is zero C-style)
		if (fileName.length()>0) {
			byte[] fn=ByteUtil.isEmpty(charset)? fileName.getBytes() : ByteUtil.getBytes(fileName, charset);
			raw.write(fn,0, fn.length);
			raw.write(0);
		}
		// comments
		if (comment.length()>0) {
			byte[] fn=ByteUtil.isEmpty(charset)? comment.getBytes() : ByteUtil.getBytes(comment, charset);
			raw.write(fn,0, fn.length);
			raw.write(0);
		}
	}
	@Override
	public void writeTrailer() throws IOException {
		// uncompressed data crc
		writeInt((int)(long)crc.getValue());
		// bytes in uncompressed data
		writeInt((int)bytesWritten);
	}

}
