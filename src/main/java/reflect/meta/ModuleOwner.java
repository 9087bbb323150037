package reflect.meta;

import descriptors.ModuleDescriptor;

/**
 * Exposes a ModuleDescriptor through getModuleData.
 */
public interface ModuleOwner
{
    ModuleDescriptor getModuleData();
}
