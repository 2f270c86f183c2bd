package host;

import com.adventnet.workengine.message.ClientInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * Stand-in for the host application's client (the application a workflow runs for). Hashes and
 * formats dates for real; the rest comes from the settings file host/host.properties.
 */
public class HostClientInterface implements ClientInterface {

    /** The hex SHA-256 digest of the UTF-8 bytes of the value. */
    public String sha(String value) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The application's date format, or its date-time format when dateOnly is false. */
    public String getDateStringWithAppDateFormat(Date date, boolean dateOnly) {
        String pattern = HostClientServiceFactory.SETTINGS.getProperty(dateOnly ? "dateformat" : "datetimeformat");
        return new SimpleDateFormat(pattern).format(date);
    }

    public boolean isNestedMapEnabled() {
        return Boolean.parseBoolean(HostClientServiceFactory.SETTINGS.getProperty("nestedmap"));
    }

    public long getAdminZUID() {
        return Long.parseLong(HostClientServiceFactory.SETTINGS.getProperty("adminzuid"));
    }

    public String getZohoPropsValue(String key) {
        return HostClientServiceFactory.SETTINGS.getProperty(key);
    }

    /** True for the users listed in the "newlive.users" setting. */
    public boolean isNewLiveEnabled(String zuid) {
        return Arrays.asList(HostClientServiceFactory.SETTINGS.getProperty("newlive.users", "").split(",")).contains(zuid);
    }
}
