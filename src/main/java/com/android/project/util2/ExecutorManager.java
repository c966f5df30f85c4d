/*
 * Holds one process-wide cached thread pool, created when the class loads, and hands the same
 * ExecutorService to every caller; the pool starts threads on demand and reuses idle ones.
 */
package com.android.project.util2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorManager {
    private final static ExecutorManager instance = new ExecutorManager();

    private ExecutorService executor;
    private int threadLimit = 9;

    private ExecutorManager() {
        if(executor !=null && executor.isTerminated()) {
            executor.shutdownNow();
            executor = null;
        }
        executor = Executors.newCachedThreadPool();
    }

    public static ExecutorManager getInstance() {
        return instance;
    }

    public ExecutorService getExecutor(){
        return executor;
    }

}
