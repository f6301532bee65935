/*
 * Keeps a process-wide table of trace routes for page loads and preloads, bounded by age and size,
 * with each route keyed by a positive id that is returned to the caller. Starting a route
 * allocates an id and stamps the route with the current wall-clock time. It then stores the route
 * in the shared map and appends the id to a shared insertion-order queue. A route is later either
 * consumed once as a tab-separated record or removed, and some insertions trim old or excess
 * entries from the queue head. Ids restart at 1 after clearRoutes or after the counter wraps.
 */
package com.facebook.drn.trace;

import androidx.annotation.Nullable;

import com.facebook.proguard.annotations.DoNotStrip;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.atomic.AtomicLong;

public final class BundleTraceRouteRegistry {

  public static final String BASE_OWNER = "base";
  public static final String BIZ_OWNER = "biz";
  public static final String COMMON_OWNER = "common";
  public static final String UNKNOWN_OWNER = "unknown";
  /**
   * Ten minutes: routes stamped before now minus this count as expired at the next sweep.
   */
  public static final long MAX_AGE_MS = 10L * 60L * 1000L;
  public static final int MAX_ROUTES = 4096;
  public static final AtomicLong nextId = new AtomicLong(1);
  public static final ConcurrentHashMap<Long, TimedRoute> routes = new ConcurrentHashMap<>();
  /**
   * Holds ids oldest first and can keep ids whose routes were already consumed or removed; a sweep
   * discards those when they reach the head.
   */
  public static final ConcurrentLinkedDeque<Long> routeOrder = new ConcurrentLinkedDeque<>();

  public static long startPreloadRoute(@Nullable String bundle, @Nullable String pageId) {
    return startPreloadRouteWithTag(bundle, pageId, null);
  }

  public static long startPreloadRouteWithTag(
      @Nullable String bundle, @Nullable String pageId, @Nullable String archiveSha256) {
    long id = nextRouteId();
    addRoute(new Route(id, OwnerKind.PRELOAD, null, bundle, pageId, archiveSha256));
    return id;
  }

  public static long startPageRoute(
      @Nullable String uri, @Nullable String bundle, @Nullable String pageId) {
    return startPageRoute(uri, bundle, pageId, null);
  }

  public static long startPageRoute(
      @Nullable String uri,
      @Nullable String bundle,
      @Nullable String pageId,
      @Nullable String archiveSha256) {
    // A page route needs a non-empty uri; otherwise nothing is stored and 0 is returned, which
    // consume and remove treat as a no-op because real ids are positive.
    if (uri == null || uri.isEmpty()) {
      return 0;
    }
    long id = nextRouteId();
    addRoute(new Route(id, OwnerKind.PAGE, uri, bundle, pageId, archiveSha256));
    return id;
  }

  // Removes the route and returns it as a tab-separated record: kind, uri, bundle, archive hash.
  @Nullable
  @DoNotStrip
  public static String consumeForNative(long routeId) {
    if (routeId <= 0) {
      return null;
    }
    // Removing instead of reading makes consumption one-shot: a second call with the same id
    // returns null.
    TimedRoute timed = routes.remove(routeId);
    if (timed == null) {
      return null;
    }
    Route route = timed.route;
    String archiveSha256 = route.archiveSha256 == null ? "" : route.archiveSha256;
    if (route.owner == OwnerKind.PAGE) {
      if (route.uri == null || route.uri.isEmpty()) {
        return null;
      }
      // Bundle is already normalized, so a page route with no hash yields e.g.
      // "page\t<uri>\tbiz\t" with an empty last field.
      return "page\t" + route.uri + "\t" + route.bundle + "\t" + archiveSha256;
    }
    // Preload routes carry no uri, so the second field is empty.
    return "preload\t\t" + route.bundle + "\t" + archiveSha256;
  }

  public static void removeRoute(long routeId) {
    if (routeId > 0) {
      // Only the map entry goes; the id stays in routeOrder until a sweep reaches it.
      routes.remove(routeId);
    }
  }

  public static void clearRoutes() {
    routes.clear();
    routeOrder.clear();
    nextId.set(1);
  }

  public static void addRoute(Route route) {
    long now = System.currentTimeMillis();
    routes.put(route.id, new TimedRoute(route, now));
    routeOrder.offerLast(route.id);
    // Capacity is checked after the insert, so the map can briefly hold MAX_ROUTES + 1 entries
    // until the sweep trims the oldest.
    boolean overCapacity = routes.size() > MAX_ROUTES;
    evictExpired(now, overCapacity);
  }

  public static void evictExpired(long now, boolean forceCapacityCheck) {
    // Unless over capacity, only sweep when the next id is a multiple of 64.
    if (!forceCapacityCheck && (nextId.get() % 64) != 0) {
      return;
    }
    long cutoff = now - MAX_AGE_MS;
    // Only the head is examined, so the sweep stops at the first route that is neither expired nor
    // needed to relieve capacity.
    while (true) {
      Long headId = routeOrder.peekFirst();
      if (headId == null) {
        break;
      }
      TimedRoute head = routes.get(headId);
      // Id already consumed or removed: drop it from the queue and check the next head.
      if (head == null) {
        routeOrder.removeFirstOccurrence(headId);
        continue;
      }
      boolean expired = head.timestamp < cutoff;
      boolean overCapacity = routes.size() > MAX_ROUTES;
      if (!expired && !overCapacity) {
        break;
      }
      // The two-argument remove deletes only if the map still holds this exact entry.
      routes.remove(headId, head);
      routeOrder.removeFirstOccurrence(headId);
    }
  }

  public static long nextRouteId() {
    long id = nextId.getAndIncrement();
    // Once the counter passes Long.MAX_VALUE it yields negative values; those are rejected and the
    // counter restarts so ids stay positive.
    if (id > 0) {
      return id;
    }
    nextId.set(1);
    return nextId.getAndIncrement();
  }

  public static String normalizeBundle(@Nullable String bundle) {
    // Any other value, null included, becomes "unknown", so Route.bundle is never null.
    if (BASE_OWNER.equals(bundle) || BIZ_OWNER.equals(bundle) || COMMON_OWNER.equals(bundle)) {
      return bundle;
    }
    return UNKNOWN_OWNER;
  }

  public static final class Route {
    public final long id;
    public final OwnerKind owner;
    public final String bundle;
    @Nullable public final String uri;
    @Nullable public final String pageId;
    @Nullable public final String archiveSha256;

    public Route(
        long id,
        OwnerKind owner,
        @Nullable String uri,
        @Nullable String bundle,
        @Nullable String pageId,
        @Nullable String archiveSha256) {
      this.id = id;
      this.owner = owner;
      this.uri = uri;
      this.bundle = normalizeBundle(bundle);
      this.pageId = pageId;
      this.archiveSha256 = archiveSha256;
    }
  }

  public enum OwnerKind {
    PAGE,
    PRELOAD
  }

  public static final class TimedRoute {
    public final Route route;
    public final long timestamp;

    public TimedRoute(Route route, long timestamp) {
      this.route = route;
      this.timestamp = timestamp;
    }
  }
}
