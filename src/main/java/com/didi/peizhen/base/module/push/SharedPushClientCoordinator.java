/*
 * Arbitrates one shared push socket between a group client and message-center, where
 * message-center's availability may not be known yet. Group starts that arrive before
 * startMessageCenter or messageCenterUnavailable are parked as a pending start and replayed once
 * the decision arrives. Each group request is compared with the recorded configs: a different
 * platform is rejected, an identical connection is reused, and otherwise the starter is invoked.
 * releaseGroup clears all group state and stops the socket only when message-center is not using
 * it. Every public method synchronizes on the instance, and starters and stoppers run while that
 * lock is held.
 */
package com.didi.peizhen.base.module.push;

/**
 * Decides whether group dispatch may own the shared push socket before message-center starts.
 */
public final class SharedPushClientCoordinator {
    public interface Stopper {
        void stop();
    }

    public interface Starter {
        /**
         * alreadyStarted reports whether this coordinator had already started the socket; group
         * starts made alongside message-center always pass true.
         */
        void start(DDPushSocketConfig config, boolean alreadyStarted);
    }

    /**
     * STARTED means a starter was invoked. REUSED means the live connection already matched.
     * DEFERRED means the request waits for the message-center decision. REJECTED means the config
     * or starter was unusable, or the platform conflicts.
     */
    public enum Result {
        STARTED,
        REUSED,
        DEFERRED,
        REJECTED
    }

    /**
     * Holder idiom: the instance is created only when getInstance first touches this class.
     */
    public static final class Holder {
        private static final SharedPushClientCoordinator INSTANCE = new SharedPushClientCoordinator();

        private Holder() {
        }
    }

    private Starter groupStarter;
    private DDPushSocketConfig groupConfig;
    /**
     * Config most recently pushed to a starter; new group requests are compared against it.
     */
    private DDPushSocketConfig activeConfig;
    private PendingStart pendingGroupStart;
    /**
     * Group starts are deferred until either startMessageCenter or messageCenterUnavailable sets
     * this flag.
     */
    private boolean messageCenterDecisionKnown;
    private boolean messageCenterActive;
    /**
     * True once the group's config has been pushed to the socket; startMessageCenter clears it
     * when it starts the socket with its own config.
     */
    private boolean groupCanonicalApplied;
    private boolean groupActive;
    private boolean started;

    public static SharedPushClientCoordinator getInstance() {
        return Holder.INSTANCE;
    }

    public synchronized Result startGroup(DDPushSocketConfig config, Starter starter) {
        if (!isUsable(config) || starter == null) {
            return Result.REJECTED;
        }
        if (!messageCenterDecisionKnown) {
            // Only the latest deferred request is kept; any earlier pending start is overwritten.
            pendingGroupStart = new PendingStart(config, starter);
            return Result.DEFERRED;
        }
        return messageCenterActive ? startGroupWithMessageCenter(config, starter) : startGroupWithoutMessageCenter(config, starter);
    }

    public synchronized Result startMessageCenter(DDPushSocketConfig config, Starter starter) {
        // Set before the null check, so even a rejected call stops later group starts from being
        // deferred, although an already queued pending start stays queued.
        messageCenterDecisionKnown = true;
        if (starter == null) {
            return Result.REJECTED;
        }
        boolean startedNow = false;
        Result result = Result.REUSED;
        if (!messageCenterActive) {
            // Passes the current started flag; for example, it is true if a group had already
            // opened the socket without message-center.
            starter.start(config, started);
            started = true;
            activeConfig = config;
            messageCenterActive = true;
            groupCanonicalApplied = false;
            startedNow = true;
            result = Result.STARTED;
        }
        // When message-center has just started, an active group's config is re-applied so that the
        // group's settings become the live config.
        if (startedNow && groupActive && groupConfig != null && groupStarter != null) {
            groupStarter.start(groupConfig, true);
            activeConfig = groupConfig;
            groupCanonicalApplied = true;
        }
        if (pendingGroupStart != null) {
            PendingStart pending = pendingGroupStart;
            pendingGroupStart = null;
            // The replay's result is discarded, so the caller that received DEFERRED never learns
            // the outcome.
            startGroupWithMessageCenter(pending.config, pending.starter);
        }
        return result;
    }

    public synchronized void messageCenterUnavailable() {
        messageCenterDecisionKnown = true;
        PendingStart pending = pendingGroupStart;
        if (pending == null) {
            return;
        }
        startGroupWithoutMessageCenter(pending.config, pending.starter);
        pendingGroupStart = null;
    }

    public synchronized boolean isGroupActive() {
        return groupActive;
    }

    public synchronized void releaseGroup(Stopper groupStopper) {
        pendingGroupStart = null;
        groupActive = false;
        groupStarter = null;
        activeConfig = null;
        groupConfig = null;
        groupCanonicalApplied = false;
        // The stop happens only when message-center does not share the socket; if it does, the
        // socket stays up and started remains true.
        if (started && !messageCenterActive && groupStopper != null) {
            groupStopper.stop();
            started = false;
        }
    }

    private Result startGroupWithMessageCenter(DDPushSocketConfig config, Starter starter) {
        // Once the group's own config is live, a new request must share its platform. An identical
        // connection only updates the stored config and starter, while a changed token, city or
        // account restarts the connection through the starter.
        if (groupConfig != null && groupCanonicalApplied) {
            if (!groupConfig.hasSamePlatformConfig(config)) {
                return Result.REJECTED;
            }
            groupActive = true;
            if (groupConfig.hasSameConnectionConfig(config)) {
                groupConfig = config;
                groupStarter = starter;
                return Result.REUSED;
            }
            starter.start(config, true);
            activeConfig = config;
            groupConfig = config;
            groupStarter = starter;
            groupCanonicalApplied = true;
            return Result.STARTED;
        }
        // Otherwise, compare against the live config if it is complete and the group config was
        // applied; if not, fall back to the looser recorded-platform check.
        if (groupCanonicalApplied && activeConfig != null && activeConfig.isComplete()) {
            if (!activeConfig.hasSamePlatformConfig(config)) {
                return Result.REJECTED;
            }
            if (activeConfig.hasSameConnectionConfig(config)) {
                groupConfig = config;
                groupStarter = starter;
                groupActive = true;
                return Result.REUSED;
            }
        } else if (!hasCompatibleRecordedPlatform(config)) {
            return Result.REJECTED;
        }
        starter.start(config, true);
        activeConfig = config;
        groupConfig = config;
        groupStarter = starter;
        groupCanonicalApplied = true;
        groupActive = true;
        return Result.STARTED;
    }

    private Result startGroupWithoutMessageCenter(DDPushSocketConfig config, Starter starter) {
        // Without message-center the group owns the socket: a same-connection request reuses it, a
        // different connection on the same platform restarts it, and a different platform is
        // rejected.
        if (started
                && activeConfig != null) {
            if (!activeConfig.hasSamePlatformConfig(config)) {
                return Result.REJECTED;
            }
            if (activeConfig.hasSameConnectionConfig(config)) {
                groupConfig = config;
                groupStarter = starter;
                groupCanonicalApplied = true;
                groupActive = true;
                return Result.REUSED;
            }
        }
        // started is read before it is set, so the first start passes false and later restarts
        // pass true.
        starter.start(config, started);
        activeConfig = config;
        groupConfig = config;
        groupStarter = starter;
        groupCanonicalApplied = true;
        groupActive = true;
        started = true;
        return Result.STARTED;
    }

    private boolean hasCompatibleRecordedPlatform(DDPushSocketConfig config) {
        // Prefers a complete activeConfig, otherwise groupConfig. With no complete reference, any
        // platform is accepted, for example when message-center started with an incomplete config,
        // since startMessageCenter does not validate its config.
        DDPushSocketConfig reference = activeConfig != null && activeConfig.isComplete() ? activeConfig : groupConfig;
        return reference == null
                || !reference.isComplete()
                || reference.hasSamePlatformConfig(config);
    }

    private static boolean isUsable(DDPushSocketConfig config) {
        return config != null && config.isComplete();
    }

    public static final class PendingStart {
        private final DDPushSocketConfig config;
        private final Starter starter;

        private PendingStart(DDPushSocketConfig config, Starter starter) {
            this.config = config;
            this.starter = starter;
        }
    }
}
