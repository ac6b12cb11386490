/*
 * Discovers startup initializer classes from a metadata Bundle and creates each one, with its
 * dependencies first, caching the created object per class. discoverInitializers picks classes
 * whose metadata value equals the startup marker string, then calls initialize for each of them.
 * initialize walks dependencies recursively, using a per-run set of in-progress classes to catch
 * cycles and the shared initialized map to skip classes already created. A single shared instance
 * is reached through getInstance.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.Initializer;

import com.dradeto.eracingbattery.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import androidx.startup.StartupException;

/**
 * Runs Initializer classes named in metadata and caches each created object by its class,
 * so each runs at most once per instance.
 */
public final class AppInitializer {
   /**
    * Volatile, so the unlocked null check in getInstance sees a fully constructed instance.
    */
   public static volatile AppInitializer instance;
   public static final Object lock = new Object();
   public final Context context;
   public final HashSet discovered;
   public final HashMap initialized;

   public AppInitializer(Context context) {
      this.context = context.getApplicationContext();
      this.discovered = new HashSet();
      this.initialized = new HashMap();
   }

   /**
    * Double-checked locking: only the first call's context is used, and later calls return the
    * same object and ignore their argument.
    */
   public static AppInitializer getInstance(Context context) {
      if (instance == null) {
         synchronized(lock) {
            if (instance == null) {
               instance = new AppInitializer(context);
            }
         }
      }

      return instance;
   }

   public final void discoverInitializers(Bundle metadata) {
      String startupValue = this.context.getString(R.string.androidx_startup);
      if (metadata != null) {
         try {
            // This set is shared by every initialize call in this discovery run, so cycle
            // detection spans the whole run.
            HashSet initializing = new HashSet();
            Iterator keys = metadata.keySet().iterator();

            while(true) {
               if (!keys.hasNext()) {
                  // Initialization starts only after every key has been scanned, so discovered
                  // holds all marked classes first.
                  Iterator classes = discovered.iterator();
                  while(classes.hasNext()) {
                     Class component = (Class)classes.next();
                     this.initialize(component, initializing);
                  }
                  break;
               }

               String key = (String)keys.next();
               // Metadata entries whose value is the startup marker name an initializer class
               if (startupValue.equals(metadata.getString(key, null))) {
                  Class component = Class.forName(key);
                  // Marked classes that do not implement Initializer are skipped
                  // silently.
                  if (Initializer.class.isAssignableFrom(component)) {
                     discovered.add(component);
                  }
               }
            }
         } catch (ClassNotFoundException e) {
            // A marked key that names no loadable class aborts discovery with a StartupException.
            throw new StartupException(e);
         }
      }

   }

   public final Object initialize(Class component, HashSet initializing) {
      boolean tracing = androidx.tracing.Trace.isEnabled();
      try {
         if (tracing) {
            Trace.beginSection(component.getSimpleName());
         }
         // Example: A depends on B and B depends on A. initialize(A) marks A and recurses into B;
         // B finds A still marked and throws, and the catch in A's call wraps that in a
         // StartupException.
         if (initializing.contains(component)) {
            throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", component.getName()));
         }
         Object result;
         if (!initialized.containsKey(component)) {
            initializing.add(component);
            try {
               Initializer initializer = (Initializer) component.getDeclaredConstructor().newInstance();
               List dependencies = initializer.dependencies();
               // Dependencies are created before the component itself
               if (!dependencies.isEmpty()) {
                  for (Class dependency : (List<Class>) dependencies) {
                     if (!initialized.containsKey(dependency)) {
                        initialize(dependency, initializing);
                     }
                  }
               }
               result = initializer.create(context);
               // The class is unmarked only after create succeeds, then cached, so later requests
               // for it, including as a dependency, return the same object.
               initializing.remove(component);
               initialized.put(component, result);
            } catch (Throwable e) {
               throw new StartupException(e);
            }
         } else {
            result = initialized.get(component);
         }
         return result;
      } finally {
         Trace.endSection();
      }
   }
}
