package com.peltara.fsm.core;

import app.strings.H_2;

/**
 * This class defines the types of file/directory access
 * flag values
 */
public class FileChangeNotificationType {

	// File was accessed
	public static final int ACCESS = 0x00000001;
	// File was modified
	public static final int MODIFY = 0x00000002;
	// Metadata changed
	public static final int ATTRIB = 0x00000004;
	// Writtable file was closed
	public static final int CLOSE_WRITE = 0x00000008;
	// Unwrittable file closed */
	public static final int CLOSE_NOWRITE = 0x00000010;
	// File was opened */
	public static final int OPEN = 0x00000020;
	// File was moved from X */
	public static final int MOVED_FROM = 0x00000040;
	// File was moved to Y */
	public static final int MOVED_TO = 0x00000080;
	// Subfile was created */
	public static final int CREATE = 0x00000100;
	// Subfile was deleted */
	public static final int DELETE = 0x00000200;
	// Self was deleted */
	public static final int DELETE_SELF = 0x00000400;
	// Self was moved */
	public static final int MOVE_SELF = 0x00000800;

	public static final int UNMOUNT = 0x00002000;
	public static final int Q_OVERFLOW = 0x00004000;
	public static final int IGNORED = 0x00008000;

	public static final int ACCESS_NOTIFY = ACCESS | MODIFY | ATTRIB | CLOSE_WRITE | CLOSE_NOWRITE | MOVED_FROM | MOVED_TO | CREATE;
	/**
	 * ACCESS_NOTIFY with the ACCESS bit cleared, so 0x1DF becomes 0x1DE.
	 */
	public static final int READLOCK_NOTIFY = ACCESS_NOTIFY & 0xFFFFFFFE;
	public static final int OPEN_NOTIFY = OPEN | CREATE;
	/**
	 * Equals 0x1CE, which is ACCESS_NOTIFY without ACCESS and CLOSE_NOWRITE.
	 */
	public static final int CREATE_NOTIFY = MODIFY | ATTRIB | CLOSE_WRITE | MOVED_FROM | MOVED_TO | CREATE;
	public static final int DELETE_NOTIFY = DELETE | DELETE_SELF;

	public int flags;

	public FileChangeNotificationType(int flags) {
		this.flags = flags;
	}

	/**
	 * Compares two flag sets for inclusion
	 * @param flag1 The first set of flags
	 * @param flag2 The second set of flags
	 * @return 0 if both sets are equal
	 *         1 if flag1 includes all bits of flag2
	 *         2 if flag2 includes all bits of flag1
	 *        -1 if neither includes the other
	 */
	public static int isEitherSetInclusive(int flag1, int flag2)
	{
		// The union equals flag1 only when flag1 already holds every bit of flag2. For example 0x3
		// and 0x1 give 1, and 0x1 and 0x2 give -1.
		int common = flag1 | flag2;
		// Checked first, because equal sets would also pass the next test and return 1.
		if (flag1 == flag2)
		{
			return 0;
		}

		if (common == flag1)
		{
			return 1;
		}

		if (common == flag2)
		{
			return 2;
		}

		return -1;
	}

	/**
	 * Add notification flags in bitmap format
	 * @param flags
	 */
	public void combineFlags(int flags) {
		// OR only adds bits; nothing in this method clears one.
		this.flags |= flags;
	}

	/**
	 * Check if a particular flag is set
	 * @param flag The flag value to check
	 * @return true if flag is set
	 */
	public boolean includesAllFlags(int flag){
		// Every requested bit must be set; asking with 0 always returns true.
		return (flags & flag) == flag;
	}

	/**
	 * Get the flags value
	 * @return flags value
	 */
	public int getFlags() {
		return flags;
	}

	@Override
	public int hashCode() {
		return this.flags;
	}

	@Override
	public String toString() {
		return H_2.d(1477324063) + Integer.toHexString(flags) + H_2.d(2103317185);
	}
}
