package app.session2;

import app.interop.Strings;

import logging.LogMessageBuilder;

import java.util.Vector;

import app.strings.NativeCore;

// Holds timed entries in a chain and takes out the ones that have expired.
public class ExpiryQueue 
{
	
		public EntryChain	holder	= new EntryChain();
		public long	lastSeen	= -1L;
		public long	lastExpiry	= -1L;
		//
		public long	nextWakeup	= 0L;
		//
		public long	lastFlush	= 0L;
		public ServiceContext	owner	= null;
		 	public Vector waiting = new Vector<>(); 
		 	public Vector expired = new Vector<>(); 

		public ExpiryQueue( ServiceContext owner )
		{
		
			this.owner = owner;
		} 
		
		// Unlinks every entry seen no later than lastSeen that has expired or is not
		// recent enough, and works out when the next remaining entry is due.
		public Vector takeExpired()
		{
			 
			Vector result = expired;
			result.clear();
			//
			nextWakeup = 0L;
			//
			final long maxDly = Math.max(
			Math.max(owner.timing.base, owner.timing.getStep()),
			1L);
			 
			final long minTime = System.currentTimeMillis() - maxDly;
			
			LinkedChain.ChainNode nxt;
			for( LinkedChain.ChainNode n = holder.sentinel.first; n != null; n = nxt )
			{
				TimedEntry entry = (TimedEntry) n.value;
				nxt = n.next;
				
				// we assume holder is an ordered (by seen stamp) queue
				if( entry.seen > lastSeen )
				{
					break;
				}
				else
				if( entry.expiry > minTime && lastSeen < entry.seen+3L )
				//
				// not expired yet
				//
				{
					long econd = entry.expiry + maxDly;
					//
					nextWakeup = 
					(nextWakeup == 0L)?
					econd:
					Math.min(nextWakeup, econd);
				}
				else
				{
					holder.sentinel.unlink(n);
					result.add(entry);
					
					String suffix = NativeCore.decode(1348289486);
					if( entry.expiry <= minTime )
					{
						if( owner.logger.isEnabled() )
						owner.log(
						StringTable.get("", 3532, 29, 105) + entry.seen +
						StringTable.get("", 3561, 43, 20) + entry.expiry +
						StringTable.get("", 3604, 12, 105) + minTime + suffix);
					}
					else {
						if( owner.logger.isEnabled() )
						owner.log(
						StringTable.get("", 3616, 29, 23) + entry.seen +
						StringTable.get("", 3645, 58, 122) + lastSeen + suffix);
					}
				}
			}
			
				
			return result;
			
		}

		public boolean hasEntries()
		{
			return holder.sentinel.first != null;
		 }

  // Joins the text of the queued entries, each one preceded by the same decoded prefix.
  public final String join(Vector items) {
    if (items != null && items.size() != 0) {
      String prefix = NativeCore.decode(1452864169);
      String out = prefix;

      for (int i = 0; i < items.size(); i++) {
        TimedEntry item = (TimedEntry) items.get(i);

        if (i > 0)
          out = Strings.concat(out, NativeCore.decode(223129631));
        out = LogMessageBuilder.of(out, prefix).append(item.text).toString();
      }

      return out;
    }
    return StringDecoder.xorDecode("",
        3758, 5, 67);
  }
}
