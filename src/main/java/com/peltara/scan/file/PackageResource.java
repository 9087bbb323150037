package com.peltara.scan.file;

import com.peltara.scan.IScannableResource;

import java.util.List;

/** A resource that holds installable packages, each named with its version. */
public interface PackageResource extends IScannableResource {

  List<NamedPath> getPackages();
}
