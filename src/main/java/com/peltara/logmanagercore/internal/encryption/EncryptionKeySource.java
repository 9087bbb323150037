package com.peltara.logmanagercore.internal.encryption;

/**
 * Has no members. It is only passed to the LogFileEncryptor constructor, which ignores it.
 */
public final class EncryptionKeySource {}
