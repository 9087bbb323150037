package com.peltara.bluffdale.enums;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public enum AnomalousFirmwareSignal implements WireEnum {
  FILESYSTEM(1),
  FRAMEWORKS(2),
  CONFIGURATION(3),
  SOCKETS(4),
  NETLINK_SOCKETS(5),
  MOUNT_POINT(6),
  PROPS_SCAN(7),
  SLASH_DEV_SCAN(8),
  PROC_PID_SCAN(9),
  PROC_MOUNTINFO_SCAN_PEER_GROUP(10),
  PROC_MOUNT_SCAN_KERNEL_SU(11),
  PROC_AUDIT_SCAN(12),
  PROC_AUDIT_SCAN_KERNEL_SU(13),
  PROC_ATTR_PREV_SCAN_ZYGISK(14),
  PROC_MEM_SCAN_ZYGISK(15),
  PROC_MEM_SCAN_ZYGISK_LSPOSED(16),
  PROC_MEM_SCAN_ZYGISK_HAD_ERROR(17),
  PROC_MEM_SCAN_KSU(18),
  PROC_MEM_SCAN_APATCH(19),
  PROC_MEM_SCAN_OTHER(20),
  SU_PTY_SCAN(21);

  public static final ProtoAdapter<AnomalousFirmwareSignal> ADAPTER = new AnomalousFirmwareSignalAdapter();

  public final int value;

  AnomalousFirmwareSignal(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static AnomalousFirmwareSignal fromValue(int value) {
    switch (value) {
      case 1: return FILESYSTEM;
      case 2: return FRAMEWORKS;
      case 3: return CONFIGURATION;
      case 4: return SOCKETS;
      case 5: return NETLINK_SOCKETS;
      case 6: return MOUNT_POINT;
      case 7: return PROPS_SCAN;
      case 8: return SLASH_DEV_SCAN;
      case 9: return PROC_PID_SCAN;
      case 10: return PROC_MOUNTINFO_SCAN_PEER_GROUP;
      case 11: return PROC_MOUNT_SCAN_KERNEL_SU;
      case 12: return PROC_AUDIT_SCAN;
      case 13: return PROC_AUDIT_SCAN_KERNEL_SU;
      case 14: return PROC_ATTR_PREV_SCAN_ZYGISK;
      case 15: return PROC_MEM_SCAN_ZYGISK;
      case 16: return PROC_MEM_SCAN_ZYGISK_LSPOSED;
      case 17: return PROC_MEM_SCAN_ZYGISK_HAD_ERROR;
      case 18: return PROC_MEM_SCAN_KSU;
      case 19: return PROC_MEM_SCAN_APATCH;
      case 20: return PROC_MEM_SCAN_OTHER;
      case 21: return SU_PTY_SCAN;
      default: return null;
    }
  }

  public static final class AnomalousFirmwareSignalAdapter extends EnumAdapter<AnomalousFirmwareSignal> {
    public AnomalousFirmwareSignalAdapter() {
      super(AnomalousFirmwareSignal.class, Syntax.PROTO_2, null);
    }

    @Override public final AnomalousFirmwareSignal fromValue(int value) {
      return AnomalousFirmwareSignal.fromValue(value);
    }
  }
}
