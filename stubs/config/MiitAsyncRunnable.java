// Stand-in for the MSA (MIIT) OAID helper's asynchronous init step.
package config;

public interface MiitAsyncRunnable {
    void run();
}
