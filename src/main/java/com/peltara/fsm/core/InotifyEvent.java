/*
 * Decodes one Linux inotify event record from a ByteBuffer and renders it as text. parse reads the
 * fixed 16-byte header (watch descriptor, mask, cookie, name length) and then the zero-padded
 * name. It leaves the buffer positioned at the next record, so callers can call it repeatedly over
 * one batch. All fields of the resulting event are final except label. hasFlag tests the mask
 * against the bit constants at the bottom, and toString turns the set bits into names and appends
 * the label.
 */
package com.peltara.fsm.core;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

import text.MessageBuilder;
import text.StringConcat;
import app.strings.NativeCore;

public final class InotifyEvent {
    public final int watchDescriptor;
    public final int mask;
    public final int cookie;
    public final String name;
    /**
     * The only field that can change after construction; toString passes it to MessageBuilder when
     * formatting the event.
     */
    public String label;

    public InotifyEvent(int watchDescriptor, String name, int mask, int cookie) {
        this.watchDescriptor = watchDescriptor;
        this.name = name;
        this.mask = mask;
        this.cookie = cookie;
    }

    /**
     * True if any bit of flag is set in the mask, so passing several ORed flags tests for any of
     * them, not all of them.
     */
    public final boolean hasFlag(int flag) {
        return ((this.mask & flag) != 0);
    }

    public final String toString() {
        String maskStr;
        int descriptor = this.watchDescriptor;
        String eventName = this.name;
        int eventMask = this.mask;
        // Appends one name for each recognised bit in a fixed order with no separator between
        // names, so mask 0x40000100 yields the create name followed by the directory name.
        StringBuilder sb = new StringBuilder();
        if ((eventMask & IN_ACCESS) != 0) {
            sb.append(NativeCore.getString(707452327));
        }
        if ((eventMask & IN_ATTRIB) != 0) {
            sb.append(NativeCore.getString(1394072909));
        }
        if ((eventMask & IN_CLOSE_NOWRITE) != 0) {
            sb.append(NativeCore.getString(1997996692));
        }
        if ((eventMask & IN_CLOSE_WRITE) != 0) {
            sb.append(NativeCore.getString(1637010410));
        }
        if ((eventMask & IN_CREATE) != 0) {
            sb.append(NativeCore.getString(438938941));
        }
        if ((eventMask & IN_DELETE) != 0) {
            sb.append(NativeCore.getString(957526285));
        }
        if ((eventMask & IN_DELETE_SELF) != 0) {
            sb.append(NativeCore.getString(704063502));
        }
        if ((eventMask & IN_MODIFY) != 0) {
            sb.append(NativeCore.getString(1114706104));
        }
        if ((eventMask & IN_MOVE_SELF) != 0) {
            sb.append(NativeCore.getString(1294078891));
        }
        if ((eventMask & IN_MOVED_FROM) != 0) {
            sb.append(NativeCore.getString(1262497178));
        }
        if ((eventMask & IN_MOVED_TO) != 0) {
            sb.append(NativeCore.getString(1984028806));
        }
        if ((eventMask & IN_OPEN) != 0) {
            sb.append(NativeCore.getString(408851870));
        }
        if ((eventMask & IN_UNMOUNT) != 0) {
            sb.append(NativeCore.getString(1944402809));
        }
        if ((eventMask & IN_Q_OVERFLOW) != 0) {
            sb.append(NativeCore.getString(168782272));
        }
        if ((eventMask & IN_IGNORED) != 0) {
            sb.append(NativeCore.getString(164970808));
        }
        if ((eventMask & IN_ISDIR) != 0) {
            sb.append(NativeCore.getString(581416918));
        }
        // With no recognised bit set, the hex mask is placed between two literal strings instead;
        // for example, 0x1000 is rendered as 1000.
        if (sb.length() == 0) {
            maskStr = Integer.toHexString(eventMask);
            sb.append(NativeCore.getString(899956138));
            sb.append(maskStr);
            sb.append(NativeCore.getString(92659827));
        }
        maskStr = sb.toString();
        // The builder is reused for the final message: descriptor, name, mask text and cookie,
        // each followed by the same separator string.
        sb = new StringBuilder();
        sb.append(NativeCore.getString(204908794));
        sb.append(descriptor);
        sb.append(NativeCore.getString(1423906285));
        sb.append(eventName);
        sb.append(NativeCore.getString(1423906285));
        sb.append(maskStr);
        sb.append(NativeCore.getString(1423906285));
        sb.append(cookie);
        sb.append(NativeCore.getString(1423906285));
        return MessageBuilder.build(sb, label, NativeCore.getString(1915169265));
    }

    /**
     * Consumes exactly 16 + nameLength bytes from the buffer's current position; byte order comes
     * from the buffer's own setting.
     */
    public static InotifyEvent parse(ByteBuffer buffer)
            throws EventParseException {
        // Fewer than 16 bytes left means the header itself is cut short; the exception message
        // carries the remaining count.
        if (buffer.remaining() < EVENT_MIN_LENGTH)
            throw new EventParseException(NativeCore.getString(1039473734) + buffer.remaining());
        int watchDescriptor = buffer.getInt();
        int mask = buffer.getInt();
        int cookie = buffer.getInt();
        int nameLength = buffer.getInt();
        // Rejects negative lengths and anything above 256 before allocating, so the name array is
        // never larger than 256 bytes.
        if (nameLength < 0 || nameLength > 256)
            throw new EventParseException(StringConcat.concat(NativeCore.getString(2004153902), nameLength));
        // Stays null for a zero-length name; a name made only of padding decodes to an empty
        // string instead.
        String name = null;
        if (nameLength > 0) {
            byte buf[] = new byte[nameLength];
            // If fewer than nameLength bytes remain, ByteBuffer.get throws
            // BufferUnderflowException, which is not an EventParseException and is not caught
            // here.
            buffer.get(buf);
            // the name is padded with trailing zero bytes
            while (nameLength > 0 && buf[nameLength - 1] == 0)
                --nameLength;
            // A decoder from newDecoder reports malformed or unmappable input rather than
            // replacing it, so bad bytes surface as CharacterCodingException.
            CharsetDecoder decoder = Charset.forName(NativeCore.getString(443289451)).newDecoder();
            // Example: 16 name bytes holding a five-byte name followed by eleven zeros are trimmed
            // to length 5 before decoding.
            ByteBuffer nameBuffer = ByteBuffer.wrap(buf, 0, nameLength);
            try {
                name = decoder.decode(nameBuffer).toString();
            } catch (CharacterCodingException e) {
                // Rewraps the decoding failure so callers see the single checked exception type
                // this method declares.
                throw new EventParseException(e.getMessage());
            }
        }
        return new InotifyEvent(
                watchDescriptor,
                name,
                mask,
                cookie);
    }

    /**
     * Because it extends IOException, callers that already handle I/O failures also catch it.
     */
    public static final class EventParseException extends IOException {
        public EventParseException(String s) {
            super(s);
        }
    }

    /**
     * Bit values of the Linux inotify event mask, tested by hasFlag and named by toString.
     */
    private static final int IN_ACCESS = 0x00000001;
    private static final int IN_MODIFY = 0x00000002;
    public static final int IN_ATTRIB = 0x00000004;
    public static final int IN_CLOSE_WRITE = 0x00000008;
    public static final int IN_CLOSE_NOWRITE = 0x00000010;
    public static final int IN_OPEN = 0x00000020;
    public static final int IN_MOVED_FROM = 0x00000040;
    public static final int IN_MOVED_TO = 0x00000080;
    public static final int IN_CREATE = 0x00000100;
    public static final int IN_DELETE = 0x00000200;
    public static final int IN_DELETE_SELF = 0x00000400;
    private static final int IN_MOVE_SELF = 0x00000800;
    public static final int IN_UNMOUNT = 0x00002000;
    public static final int IN_Q_OVERFLOW = 0x00004000;
    public static final int IN_IGNORED = 0x00008000;
    public static final int IN_ISDIR = 0x40000000;
    /**
     * Size of the fixed header: four 4-byte ints.
     */
    public static final int EVENT_MIN_LENGTH = 16;
}
