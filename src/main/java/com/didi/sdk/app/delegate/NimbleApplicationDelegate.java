/*
 * Sets up the application at startup. It records the Application statically, initialises DRouter,
 * loads native libraries through ReLinker, and then initialises security and system utilities. If
 * an AppFrameDataGenerator can be loaded, it registers the generator's store keys as business ids
 * and launches the Swarm framework with this delegate as its framework listener. When the
 * framework reports STARTED, it loads every Incubator provider in descending priority order,
 * between optional before and after hooks. Each setup step is timed through DiDiLaunching
 * logStart/logEnd pairs tagged with the process name.
 */
package com.didi.sdk.app.delegate;

import android.app.Application;
import android.os.AsyncTask;

import com.didi.commoninterfacelib.ServiceProviderManager;
import com.didi.drouter.api.DRouter;
import com.didi.sdk.app.swarm.Activator;
import com.didi.sdk.data.DataLoadUtil;
import com.didi.sdk.data.Incubator;
import com.didi.sdk.data.NimbleLoader;
import com.didi.sdk.dependency.ConstantHolder;
import com.didi.sdk.dependency.ConstantListener;
import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.nation.AppFrameDataGenerator;
import com.didi.sdk.security.SecurityUtil;
import com.didi.sdk.util.ApplicationCompat;
import com.didi.sdk.util.DiDiLaunching;
import com.didi.sdk.util.SystemUtil;
import com.didichuxing.foundation.spi.ServiceLoader;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.didichuxing.swarm.launcher.SwarmLauncher;
import com.getkeepsafe.relinker.ReLinker;
import com.getkeepsafe.relinker.ReLinkerInstance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.osgi.framework.FrameworkEvent;
import org.osgi.framework.FrameworkListener;

public class NimbleApplicationDelegate extends ApplicationDelegate implements FrameworkListener {

    /**
     * CLASS is a compile-time constant, so this initializer can use it even though it is declared
     * further down.
     */
    private final Logger logger = LoggerFactory.getLogger(CLASS);

    /**
     * These native libraries are loaded in this order by initUtils.
     */
    private static final String[] LIB_NAMES = {
            "conceal", "didiwsg", "signkey"
    };

    private static final String CLASS = "NimbleApplicationDelegate";

    /**
     * The value stays null until onCreate runs; frameworkEvent reads it through getAppContext.
     */
    private static Application appContext = null;

    public static Application getAppContext() {
        return appContext;
    }

    private void initUtils(Application appContext) {
        // ReLinker's internal messages are forwarded to this class's debug log.
        ReLinkerInstance reLinkerInstance = ReLinker.log(new ReLinker.Logger() {
            @Override
            public void log(String message) {
                logger.debug("relinker: " + message);
            }
        });
        for (String libName : LIB_NAMES) {
          // recursively() makes ReLinker also load the libraries each named library depends on.
          reLinkerInstance.recursively().loadLibrary(appContext, libName);
        }

        SecurityUtil.init(appContext);
        SystemUtil.init(appContext);
    }

    private void loadIncubator(Application appContext) {
        List<ServiceProvider> listIncubatorProvider = new ArrayList<>();

        // Only each provider's ServiceProvider annotation is kept, because the alias and priority
        // are all that is needed to load it.
        Iterator<Incubator> iterator = (Iterator<Incubator>) ServiceProviderManager.getInstance().getServiceProviders(Incubator.class);
        while (iterator.hasNext()) {
            Incubator incubator = iterator.next();
            listIncubatorProvider.add(incubator.getClass().getAnnotation(ServiceProvider.class));
        }
        // Higher priority first
        Collections.sort(listIncubatorProvider, new Comparator<ServiceProvider>() {
            @Override
            public int compare(ServiceProvider o1, ServiceProvider o2) {
                // The order is descending, so priorities 5, 10 and 1 load as 10, 5, 1. Equal
                // priorities keep their discovery order because Collections.sort is stable.
                if (o1.priority() > o2.priority()) {
                    return -1;
                } else if (o1.priority() < o2.priority()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        logger.debug("listIncubatorProvider size:" + listIncubatorProvider.size());
        for (ServiceProvider serviceProvider : listIncubatorProvider) {
            logger.debug("init incubator=" + serviceProvider.alias() + "  priority:" + serviceProvider.priority());
            // Each incubator is loaded by its alias with the application context.
            NimbleLoader.create().load(serviceProvider.alias(), appContext);
        }
    }

    @Override
    public void frameworkEvent(FrameworkEvent event) {
        int eventType = event.getType();
        switch (eventType) {

            case FrameworkEvent.STARTED:
                logger.debug("Swarm framework started");
                // The listener is optional. When it is present, its hooks run immediately before
                // and after all incubators load.
                LoadModuleListener loadModuleListener = (LoadModuleListener) ServiceLoader.load(LoadModuleListener.class).get();
                if (loadModuleListener != null) {
                    loadModuleListener.beforeLoadModule(getAppContext());
                }
                loadIncubator(NimbleApplicationDelegate.getAppContext());
                if (loadModuleListener != null) {
                    loadModuleListener.afterLoadModule(NimbleApplicationDelegate.getAppContext());
                }

                break;
            // Framework errors are only logged and do not stop the application.
            case FrameworkEvent.ERROR:
                logger.debug("Swarm framework error");
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Application app) {
        // This assignment comes first so that any later framework callback can read the
        // Application through getAppContext.
        NimbleApplicationDelegate.appContext = app;
        logger.debug("NimbleApplicationDelegate onCreate");

        // Loads the AsyncTask class at this point
        java.lang.Class cls = AsyncTask.class;
        cls.toString();

        String processName = ApplicationCompat.getProcessName();
        DiDiLaunching.getInstance().logStart(processName, CLASS, "DRouter");
        // DRouter is initialised before the utilities and before the Swarm launch, so routing is
        // ready when modules load.
        DRouter.init(app);
        DiDiLaunching.getInstance().logEnd(processName, CLASS, "DRouter");

        DiDiLaunching.getInstance().logStart(processName, CLASS, "initUtils");
        initUtils(app);
        DiDiLaunching.getInstance().logEnd(processName, CLASS, "initUtils");

        DiDiLaunching.getInstance().logStart(processName, CLASS, "AppFrameDataGenerator");
        // Without a generator the Swarm framework is never launched, so no STARTED event arrives
        // and no incubators load.
        final AppFrameDataGenerator frameDataGenerator = DataLoadUtil.loadGenerator(AppFrameDataGenerator.class);
        DiDiLaunching.getInstance().logEnd(processName, CLASS, "AppFrameDataGenerator");

        if (frameDataGenerator != null) {
            logger.info("init app AppFrameDataGenerator");

            // Business ids are read from the generator on each call instead of being copied once.
            ConstantHolder.getInstance().setConstantListener(new ConstantListener() {
                @Override
                public String[] getBusinessIds() {
                    return frameDataGenerator.getStoreKeys();
                }
            });
            DiDiLaunching.getInstance().logStart(processName, CLASS, "SwarmLauncher");
            // Passing this as the listener is what routes the STARTED event to frameworkEvent.
            SwarmLauncher.getInstance().launch(app, new Activator(), Activator.ASSET_BUNDLES, this);
            DiDiLaunching.getInstance().logEnd(processName, CLASS, "SwarmLauncher");
        } else {
            logger.error("init app frame fail,must extends AppFrameDataGenerator class and return value");
        }
    }
}
