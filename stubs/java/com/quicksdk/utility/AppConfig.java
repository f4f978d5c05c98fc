package com.quicksdk.utility;

import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the host SDK's channel config: the properties file quicksdk_config.properties that
 * the app ships on its class path.
 */
public class AppConfig {
    private static AppConfig instance;
    private final Properties config = new Properties();

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
            try (InputStream in = AppConfig.class.getResourceAsStream("/quicksdk_config.properties")) {
                if (in != null) {
                    instance.config.load(in);
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public String getConfigValue(String key) {
        return config.getProperty(key);
    }
}
