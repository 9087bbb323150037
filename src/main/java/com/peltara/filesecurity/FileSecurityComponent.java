package com.peltara.filesecurity;

import com.peltara.commonplatform.AndroidComponent;

/**
 * What the file security module takes from the host component.
 */
public interface FileSecurityComponent extends AndroidComponent {

    FilesystemScanManager filesystemScanManager();

    FilesystemConfig filesystemConfig();
}
