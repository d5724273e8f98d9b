package app.cache;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import app.belvovik.constants.LogLevel;
import app.proto.Label.ChannelWidth;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.UUID;

import net.pelvevik.androidcolocator.BelvoVik;

import static app.belvovik.constants.ConfigKey.CONN_TAG;
import static app.belvovik.constants.LogLevel.ERROR;

public class WsUrlBuilder {

    /**
     * Spaces in the model are turned into dashes before encoding, so "Pixel 7" is sent as
     * "Pixel-7" rather than losing the space in encodeParam. The id parameter is added only when
     * id is non-null.
     */
    public static URI build(final Uri server, final UUID id, Context context) throws URISyntaxException {
        String model = Build.MODEL.replace(" ", "-");
        String version = Integer.toString(Build.VERSION.SDK_INT);
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        String connectionParams = "model=" + encodeParam(model) + "&os=" + encodeParam("android") +
                "&version=" + encodeParam(version) + "&androidid=" + encodeParam(androidId) +
                ((id != null) ? "&id=" + id : "");

        String networkTypeName = "";
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // With no active network the networkType parameter is left out entirely.
        if (activeNetwork != null) {
            networkTypeName = activeNetwork.getTypeName();
            connectionParams += "&networkType=" + encodeParam(networkTypeName);
        }

        connectionParams += "&libVersion=" + encodeParam("2.7.0");

        // The scheme is always wss, whatever scheme the server Uri carries, and only its host,
        // port and path are kept. The query is already encoded, so it is appended as it is;
        // the constructor would quote its percent signs again.
        URI uri = new URI("wss", null, server.getHost(), server.getPort(), server.getPath(), null, null);
        return URI.create(uri.toString() + "?" + connectionParams);
    }

    /**
     * Listed characters and the single quote are stripped before URL encoding, so they never reach
     * the query. For example, "a b#c" becomes "abc". A null param throws.
     */
    public static String encodeParam(final String param) {
        final char[] excludedChars = {'"', '<', '>', '#', '%', '{', '}', '|', '^', '~', '[', ']',
                '`', ' '};
        String encodedParam = param;
        for (final char excludedChar : excludedChars) {
            encodedParam = encodedParam.replace(String.valueOf(excludedChar), "");
        }
        encodedParam = encodedParam.replace("'", "");
        try {
            encodedParam = URLEncoder.encode(encodedParam, "UTF-8");
        } catch (final UnsupportedEncodingException ex) {
            logException(ERROR, CONN_TAG.value, "Encode failed", ex);
            // An encoding failure produces an empty value, not an exception.
            encodedParam = "";
        }

        return encodedParam;
    }

    /**
     * Maps the integer codes 0 to 4 onto channel widths; any other value gives null.
     */
    public static ChannelWidth toChannelWidth(final int channelWidth) {
        switch (channelWidth) {
            case 0:
                return ChannelWidth.CHANNEL_WIDTH_20MHZ;
            case 1:
                return ChannelWidth.CHANNEL_WIDTH_40MHZ;
            case 2:
                return ChannelWidth.CHANNEL_WIDTH_80MHZ;
            case 3:
                return ChannelWidth.CHANNEL_WIDTH_160MHZ;
            case 4:
                return ChannelWidth.CHANNEL_WIDTH_80MHZ_PLUS_MHZ;
            default:
                // Unknown or Invalid AP channelWidth specified
                return null;
        }
    }

    public static void log(final LogLevel logLevel, final String TAG, final String msg) {

        if (BelvoVik.isDebugging()) {
            switch (logLevel) {
                case INFO:
                    Log.i(TAG, msg);
                    break;
                case WARN:
                    Log.w(TAG, msg);
                    break;
                case ERROR:
                    Log.e(TAG, msg);
                    break;
                default:
                    Log.v(TAG, msg);
                    break;
            }
        }
    }

    public static void logException(final LogLevel logLevel, final String TAG, final String msg, final Exception e) {
        if (BelvoVik.isDebugging()) {
            switch (logLevel) {
                case INFO:
                    Log.i(TAG, msg, e);
                    break;
                case WARN:
                    Log.w(TAG, msg, e);
                    break;
                case ERROR:
                    Log.e(TAG, msg, e);
                    break;
                default:
                    Log.v(TAG, msg, e);
                    break;
            }
        }
    }

}
