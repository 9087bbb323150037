/*
 * Single-method interface for types that can return a ModuleDescriptor through getModuleData.
 */
package reflect.meta;

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;

public interface ModuleOwner
{
    ModuleDescriptor getModuleData();
}
