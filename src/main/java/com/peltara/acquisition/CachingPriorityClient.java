/*
 * Wraps the priority REST call with an on-disk set of sha1 hex strings, so that binaries already
 * recorded are not asked about again. fetchPriorities reads the set under this object's monitor,
 * sends only the unrecorded profiles to the parent client, then records the outcome with
 * saveResults. The remote call itself runs outside the monitor.
 */
package com.peltara.acquisition;

import android.content.ContextWrapper;

import com.peltara.binacq_priority.Priorities;
import com.peltara.binacq_priority.Priority;
import com.peltara.bluffdale.messages.presence.AndroidPackageProfile;
import com.peltara.bluffdale.messages.types.BinaryManifest;
import com.peltara.restclient.LookoutRestClientFactory;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.rate.RateLimitException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Caches priority service lookups on disk.
 */
public final class CachingPriorityClient extends PriorityRestClient
{
    public static final Priorities EMPTY_PRIORITIES = new Priorities(new ArrayList<Priority>());

    public final PersistentStore store;

    public CachingPriorityClient(ContextWrapper context, LookoutRestClientFactory factory)
    {
        super(factory);
        store = new PersistentStore(context);
    }

    @Override
    /** {@inheritDoc} */
    public Priorities fetchPriorities(BinaryManifest manifest) throws LookoutRestException, RateLimitException, IOException
    {
        List<AndroidPackageProfile> toRequest = new ArrayList<>();

        synchronized (this)
        {
            for (AndroidPackageProfile app : manifest.android_package_profiles)
            {
                if (!store.getCollection().contains(app.sha1.hex()))
                {
                    toRequest.add(app);
                }
            }
        }

        BinaryManifest filtered = new BinaryManifest.Builder().android_package_profiles(toRequest).build();
        
        Priorities result = EMPTY_PRIORITIES;
        // When every profile is already stored, no request is made and the shared empty result is
        // returned.
        if (filtered.android_package_profiles.size() > 0)
        {
            result = super.fetchPriorities(filtered);
            saveResults(manifest, result);
        }

        return result;
    }

    /**
     * Stores every sha1 from the given manifest except those that came back with a priority, so
     * binaries with a priority stay unrecorded and are asked about again later. fetchPriorities
     * passes the full manifest, not the filtered one. With A already stored, B and C sent, and a
     * priority returned for C, the set gains A and B.
     */
    public void saveResults(BinaryManifest manifest, Priorities response)
    {
        Collection<String> newApps = new ArrayList<>();

        for (AndroidPackageProfile app : manifest.android_package_profiles)
        {
            newApps.add(app.sha1.hex());
        }

        for (Priority responseEntry : response.priorities)
        {
            newApps.remove(responseEntry.sha1.hex());
        }

        synchronized (this)
        {
            store.getCollection().addAll(newApps);
        }
    }
}
