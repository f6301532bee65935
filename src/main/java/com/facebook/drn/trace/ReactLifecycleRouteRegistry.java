/*
 * Tracks React lifecycle routes for pages, preloads and global work, each keyed by a positive id
 * and tagged with the reason it started. Every start call goes through registerRoute, which stores
 * a timestamped route in a shared map, appends the id to an insertion-order queue and counts the
 * queue length in routeCount. It then trims from the queue head. Routes are looked up with
 * findRoute and dropped with removeRoute, which leaves the queued id to be discarded when a later
 * trim reaches it.
 */
package com.facebook.drn.trace;

import androidx.annotation.Nullable;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class ReactLifecycleRouteRegistry {

  public enum OwnerKind {
    PAGE,
    PRELOAD,
    GLOBAL
  }

  public enum LifecycleReason {
    INITIAL_CREATE,
    RELOAD,
    RECOVER
  }

  public static final long MAX_AGE_MS = 10L * 60L * 1000L;
  public static final int MAX_ROUTE_COUNT = 4096;
  /**
   * Limit on queued ids, which can outnumber map entries because removed routes keep their ids
   * queued.
   */
  public static final int MAX_PENDING = 8192;
  public static final AtomicLong nextId = new AtomicLong(1);
  /**
   * Kept equal to the number of ids in routeOrder.
   */
  public static final AtomicInteger routeCount = new AtomicInteger(0);
  public static final ConcurrentHashMap<Long, TimedRoute> routes = new ConcurrentHashMap<>();
  public static final ConcurrentLinkedDeque<Long> routeOrder = new ConcurrentLinkedDeque<>();

  public static void removeRoute(long routeId) {
    removeRouteById(routeId);
  }

  public static long startGlobalRoute(@Nullable LifecycleReason reason) {
    return registerRoute(OwnerKind.GLOBAL, null, resolveReason(reason));
  }

  public static long startPageRoute(
      @Nullable String uri, @Nullable LifecycleReason reason) {
    // Page routes need a uri; otherwise nothing is stored and 0 is returned, for which findRoute
    // gives null.
    if (uri == null || uri.isEmpty()) {
      return 0;
    }
    return registerRoute(OwnerKind.PAGE, uri, resolveReason(reason));
  }

  public static long startPreloadRoute(@Nullable LifecycleReason reason) {
    return registerRoute(OwnerKind.PRELOAD, null, resolveReason(reason));
  }

  @Nullable
  public static LifecycleRoute findRoute(long routeId) {
    if (routeId <= 0) {
      return null;
    }
    TimedRoute timed = routes.get(routeId);
    return timed != null ? timed.route : null;
  }

  public static LifecycleReason resolveReason(@Nullable LifecycleReason reason) {
    // A null reason counts as an initial create.
    return reason != null ? reason : LifecycleReason.INITIAL_CREATE;
  }

  public static long registerRoute(
      OwnerKind owner, @Nullable String uri, LifecycleReason reason) {
    long id = nextRouteId();
    long now = System.currentTimeMillis();
    routes.put(id, new TimedRoute(new LifecycleRoute(id, owner, uri, reason), now));
    routeOrder.offerLast(id);
    int count = routeCount.incrementAndGet();
    // Example: with 3000 mapped routes but 8193 queued ids, count exceeds MAX_PENDING and the trim
    // is forced.
    boolean overCapacity = routes.size() > MAX_ROUTE_COUNT || count > MAX_PENDING;
    evictStale(now, overCapacity);
    return id;
  }

  /**
   * Runs on every registration and trims only from the head, discarding ids whose routes are gone
   * and routes older than the cutoff; the map-size limit applies only when forced, while the
   * pending-id limit always applies.
   */
  public static void evictStale(long now, boolean forceCapacityCheck) {
    long cutoff = now - MAX_AGE_MS;
    while (true) {
      Long headId = routeOrder.peekFirst();
      if (headId == null) {
        return;
      }
      TimedRoute head = routes.get(headId);
      boolean missing = head == null;
      boolean expired = head != null && head.timestamp < cutoff;
      boolean overCapacity = forceCapacityCheck && routes.size() > MAX_ROUTE_COUNT;
      boolean pendingOverflow = routeCount.get() > MAX_PENDING;
      if (!missing && !expired && !overCapacity && !pendingOverflow) {
        return;
      }
      // Removing the peeked id and decrementing together keep routeCount equal to the queue length.
      if (!routeOrder.removeFirstOccurrence(headId)) {
        // Another thread removed this id first; retry with the new head and leave the count alone.
        continue;
      }
      routeCount.decrementAndGet();
      if (head != null && (expired || overCapacity || pendingOverflow)) {
        routes.remove(headId, head);
      }
    }
  }

  public static void removeRouteById(long routeId) {
    if (routeId > 0) {
      routes.remove(routeId);
    }
  }

  public static long nextRouteId() {
    // Restart from 1 once the counter wraps past the positive range.
    while (true) {
      long id = nextId.getAndIncrement();
      if (id > 0) {
        return id;
      }
      // Example: after Long.MAX_VALUE is handed out the counter holds Long.MIN_VALUE; the next
      // call draws that, swaps MIN_VALUE + 1 for 1 and loops to return 1. If another thread moved
      // the counter meanwhile, the swap fails and the loop just draws again.
      nextId.compareAndSet(id + 1, 1);
    }
  }

  /**
   * Immutable record of one route; uri is set only for PAGE routes.
   */
  public static final class LifecycleRoute {
    public final long id;
    public final OwnerKind owner;
    @Nullable public final String uri;
    public final LifecycleReason reason;

    public LifecycleRoute(
        long id, OwnerKind owner, @Nullable String uri, LifecycleReason reason) {
      this.id = id;
      this.owner = owner;
      this.uri = uri;
      this.reason = reason;
    }
  }

  /**
   * Pairs a route with its registration time in milliseconds for the age check.
   */
  public static final class TimedRoute {
    public final LifecycleRoute route;
    public final long timestamp;

    public TimedRoute(LifecycleRoute route, long timestamp) {
      this.route = route;
      this.timestamp = timestamp;
    }
  }
}
