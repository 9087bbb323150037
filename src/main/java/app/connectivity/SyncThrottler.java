/*
 * Rations work with a credit balance kept in SharedPreferences, so the balance survives restarts.
 * Credit refills over time at rate per millisecond, up to capacity. While credit is below 32768,
 * evaluate marks the state unavailable and schedules a single timed refill on its own executor,
 * after which refill and evaluate run again. Closing stops further scheduling and leaves the state
 * available.
 */
package app.connectivity;

import kotlin.reflect.jvm.internal.impl.types.TypeUtils;

import com.peltara.androidcommons.util.NamedThreadFactory;

import android.content.SharedPreferences;

import org.slf4j.Logger;

import logging.LogFactory;
import app.text.Formatter2;
import app.units.PositiveDouble;
import app.strings.StringTable;

import java.io.Closeable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class SyncThrottler
  implements Closeable
{
  public static final Logger LOG;
  public final TypeUtils clock;
  public final Object lock = new Object();
  public final ObservableState state;
  public final ScheduledExecutorService executor;
  public final SharedPreferences prefs;
  public final long threshold;
  public final long capacity;
  public final PositiveDouble rate;
  public boolean scheduled;
  public boolean closed;
  
  static
  {
    LOG = LogFactory.getLogger(SyncThrottler.class.getName());
  }
  
  public SyncThrottler(long capacity, ObservableState state, SharedPreferences prefs, PositiveDouble rate)
  {
    ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory(StringTable.get(30653)));
    TypeUtils clock = new TypeUtils();
    // Capacity must exceed the threshold of 32768, otherwise the constructor throws before any
    // state is touched.
    if (32768L < capacity)
    {
      threshold = 32768L;
      this.capacity = capacity;
      this.prefs = prefs;
      this.state = state;
      this.rate = rate;
      this.executor = executor;
      this.clock = clock;
      evaluate();
      return;
    }
    String message = Formatter2.format(capacity, StringTable.get(30654));
    throw new IllegalArgumentException(message);
  }
  
  // Credit grows with elapsed time at the configured rate, capped at the capacity.
  public final void refill()
  {
    synchronized (lock)
    {
      clock.getClass();
      long now = System.currentTimeMillis();
      clock.getClass();
      long fallback = System.currentTimeMillis();
      // A missing timestamp defaults to now, so the first refill adds nothing; for example, 10,000
      // ms elapsed at rate 0.5 adds 5,000 credit.
      double gained = (now - prefs.getLong(StringTable.get(30655), fallback)) * rate.value;
      // A missing balance defaults to capacity, and the sum is capped at capacity and truncated to
      // a whole number.
      long stored = (long)Math.min(prefs.getLong(StringTable.get(30656), capacity) + gained, capacity);
      SharedPreferences.Editor editor = prefs.edit();
      editor.putLong(StringTable.get(30657), stored);
      editor.putLong(StringTable.get(30658), now);
      editor.apply();
    }
  }
  
  @Override
  public final void close()
  {
    synchronized (lock)
    {
      // closed is set before shutdown, so evaluate takes the available branch and never schedules
      // on the stopped executor.
      closed = true;
    }
    executor.shutdown();
    evaluate();
  }
  
  public final void scheduleRefill()
  {
    long stored = prefs.getLong(StringTable.get(30659), capacity);
    double missing = threshold - stored;
    double perMilli = rate.value;
    // The delay is the time until credit reaches the threshold, rounded up: with 30,000 stored and
    // rate 0.5, ceil(2768 / 0.5) = 5536 ms.
    long delay = (long)Math.ceil(missing / perMilli);
    if (delay * perMilli >= missing)
    {
      // This is set under the lock that evaluate holds, so later evaluate calls start no second
      // timer until this one runs.
      scheduled = true;
      executor.schedule(new Runnable()
      {
        @Override
        public final void run()
        {
          SyncThrottler throttler = SyncThrottler.this;
          throttler.scheduled = false;
          throttler.refill();
          throttler.evaluate();
        }
      }, delay, TimeUnit.MILLISECONDS);
      return;
    }
    throw new IllegalStateException(StringTable.get(30660));
  }
  
  public final void evaluate()
  {
    synchronized (lock)
    {
      if ((prefs.getLong(StringTable.get(30661), capacity) < threshold) && (!closed))
      {
        // While a refill is pending, the state is left as it is.
        if (!scheduled)
        {
          state.markUnavailable();
          scheduleRefill();
        }
      }
      else
      {
        state.markAvailable();
      }
    }
  }
}
