package mam.free.vpn.proxy.config;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Reads the bundled OpenVPN configs from the app's assets.
 */
public class OvpnConfigReader {
    private final Context context;

    public OvpnConfigReader(Context context) {
        this.context = context;
    }

    /**
     * Returns the whole text of the asset fileName; a failure to read it is a RuntimeException.
     */
    public String readConfig(String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new RuntimeException("Cannot read config " + fileName, e);
        }
    }
}
