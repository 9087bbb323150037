/*
 * Writes byte records to a RandomAccessFile that openAt opens at a chosen position through
 * AsyncLogWriter.sink, and can instead send data to a caller's OutputStream. openAt must run
 * before writeRecord, because writeRecord does nothing while no file is open. Both writeRecord and
 * openAt turn an IOException into a ProtocolException with code 304. finish resets the byte buffer
 * and updates the connection while holding a lock on ipAddr.
 */
package app.session2;

import text.MessageBuilder;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.Socket;

import app.strings.NativeCore;

/**
 * Output that writes records into a random access file at the given path.
 *
 */
public class FileOutput extends ApiClient
{
    public int status;
    public ByteArrays buffer8 = new ByteArrays();
    public String sourcePath;
    /**
     * The chained assignment gives path and sourcePath the same initial value.
     */
    public String path = sourcePath = NativeCore.decode(1485756386);
    public RandomAccessFile file = null;
    public long position = 0;
    public Slot[] slots = {new Slot(), new Slot()};
    public int limit = 0;

    /**
     * Runs once, when the class is loaded, and registers two values with ByteUtil.
     */
    static
    {
        ByteUtil.register(NativeCore.decode(1501587727));
        ByteUtil.register(NativeCore.decode(424666336));
    }

    /**
     * Returns 0 when sourcePath is null or empty. Otherwise it returns the file's length, or
     * throws ProtocolException 303 when that file does not exist.
     */
    public long getFileSize()
    {
        // a given source path must name an existing file
        if (sourcePath != null && sourcePath.length() > 0)
        {
            File f = new File(sourcePath);
            if (!f.exists())
            {
                throw new ProtocolException(null, 303, 
                    TextSlices.decode("", 18, 30, 104));
            }
            return f.length();
        }
        return 0;
    }
    /**
     * Constructs a FileOutput instance.
     *
     * @param _buffer buffer reference
     * @param _api Api reference
     */
    public FileOutput(Object _buffer, Object _api)
    {
        this(_buffer, null, _api);
    }


    /**
     * Constructs a FileOutput instance; the super class is given no socket.
     *
     * @param _buffer buffer reference
     * @param _sock socket, not passed on
     * @param _api Api reference
     */
    public FileOutput(Object _buffer, Socket _sock, Object _api)
    {
        // The superclass always receives a null socket, whatever _sock holds.
        super(_buffer, null, _api);
        setReceiveTimeout(60);
        setRecordResults(true);
    }


    public String getPath()
    {
        return path;
    }


    @Override
    public void resolveMode()
    {
        // height takes mode. Only when mode is 0 is a value derived: for example, port 5 and limit
        // 5 give 2, while port 5 and limit 0 give 1.
        if ((height = mode) == 0)
        {
            height = (port == limit) ? 2 : 1;
        }
    }


    public void setPath(String _path)
    {
        // A null argument is replaced by a fixed default rather than stored.
        path = (_path == null) ? NativeCore.decode(1646140881) : _path;
    }


    public boolean hasPath()
    {
        return path.length() != 0;
    }


    public void write(byte[] _data, int _len) throws ProtocolException
    {
        // Uses offset 0 and the whole array length with no stream, so the call reaches the
        // inherited four-argument write.
        write(_data, 0, _data.length, _len, null);
    }


    public void write(final byte[] _data, int _off, int _len,
        final int _length, final OutputStream _os) throws ProtocolException
    {
        if (_os != null)
        {
            try
            {
                _os.write(_data, _off, _len);
                // A _length of exactly 1 skips the receive step after the stream write.
                if (_length != 1)
                {
                    receive(_len, _data);
                }
            }
            catch (final IOException inX)
            {
                throw new ProtocolException(null,
                    304, inX.getMessage());
            }
        }
        else
        {
            write(_data, _off, _len, _length);
        }
    }


    public void finish() throws ProtocolException
    {
        // Holding the ipAddr lock keeps the started check and the reset together for code
        // synchronized on the same object.
        synchronized(ipAddr)
        {
            if (!isStarted())
            {
                setAddress(false);
                buffer8.reset();
                updateConnection(true, true);
            }
        }
    }


    @Override
    public void takeOwnership()
    {
        super.takeOwnership();
        offset2 = 1;
    }


    @Override
    public void receive(int _length, byte[] _buffer)
    {
        throw null;
    }


    public void writeRecord(byte[] _data, int _off, int _len,
                                 byte[] _path) throws ProtocolException
    {
        // With no open file the data is dropped silently.
        if (file != null)
        {
            try
            {
                file.write(_data, _off, _len);
                if (_path.length > 0)
                {
                    file.write(_path);
                }
            }
            catch (IOException xcp)
            {
                // Closing first releases the handle and sets file to null, so later writeRecord
                // calls do nothing until openAt runs again.
                close();
                throw new ProtocolException(null,
                    304,
                    MessageBuilder.concat(new StringBuilder()
                        .append(TextSlices.decode("", 101, 19, 8)), path, NativeCore.decode(289685693)));
            }
        }
    }


    public void openAt(long _position) throws ProtocolException
    {
        try
        {
            file = AsyncLogWriter.sink.open(path, _position);
        }
        catch (IOException xcp)
        {
            throw new ProtocolException(null,
                304,
                MessageBuilder.concat(new StringBuilder()
                    .append(TextSlices.decode("", 48, 24, 28)), path, NativeCore.decode(1995079773)));
        }
    }


    public void close()
    {
        if (file != null)
        {
            try
            {
                file.close();
            }
            catch (IOException xcp)
            {
            }
            finally
            {
                // Setting file to null in finally makes repeated close calls harmless, even when
                // close itself failed.
                file = null;
            }
        }
    }
}
