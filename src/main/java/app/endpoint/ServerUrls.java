/*
 * Holds the server addresses the app talks to as mutable static fields: a help site, an API base,
 * an OAuth authorize address and a share-link base. The static initializer applies the ala.server
 * system property at class load. switchServer picks a preset by numeric code and then reapplies
 * that property, so a local override wins over both the defaults and any preset. getHelpUrl builds
 * a localized help page address from helpUrl.
 */
package app.endpoint;

import java.util.Locale;

public class ServerUrls {
    public static String helpUrl = "https://portal.vendor.example/";
    public static String apiUrl = "https://192.168.1.231:5443/api/";
    public static String stravaAuthUrl = "https://www.strava.com/oauth/authorize?client_id=YOUR_DEV_CLIENT_ID&response_type=code&redirect_uri=http://localhost/token_exchange&scope=write&state=mystate&approval_prompt=force";
    /**
     * The web address that share links start with.
     */
    public static String baseUrl = helpUrl;

    static {
        // Runs once when the class loads, so a set ala.server replaces the defaults before any
        // field is read.
        useLocalServer();
    }

    /**
     * The API server that activity files are uploaded to.
     */
    public static String getServerUrl() {
        return apiUrl;
    }

    /**
     * The setting "ala.server" (a system property, e.g. http://127.0.0.1:8080/) points the app at
     * a server on this machine in place of the fixed addresses.
     */
    public static void useLocalServer() {
        String local = System.getProperty("ala.server");
        if (local != null && !local.isEmpty()) {
            helpUrl = local;
            apiUrl = local + "api/";
            baseUrl = local;
        }
    }

    public static String getHelpUrl(String path) {
        String lang;
        // Chinese in Taiwan maps to zh-TW, Chinese in any other region to zh-CN, and every other
        // language to en-US; zh with country HK and path faq.html yields helpUrl +
        // app/public_html/appHelp/zh-CN/faq.html.
        if (Locale.getDefault().getLanguage().equals("zh")) {
            if (Locale.getDefault().getCountry().equals("TW")) {
                lang = "zh-TW/";
            } else {
                lang = "zh-CN/";
            }
        } else {
            lang = "en-US/";
        }
        return helpUrl + "app/public_html/appHelp/" + lang + path;
    }

    public static void switchServer(int server) {
        // Only codes 231, 68, 130 and 234 change anything here; any other code leaves helpUrl and
        // apiUrl as they were, and only 130 and 234 replace stravaAuthUrl.
        switch (server) {
            case 231:
                helpUrl = "https://192.168.1.231:5443/";
                apiUrl = "https://192.168.1.231:5443/api/";
                break;
            case 68:
                helpUrl = "https://track.partner.example:6443/";
                apiUrl = "https://track.partner.example:6443/api/";
                break;
            case 130:
                helpUrl = "https://www.partner.example/";
                apiUrl = "https://www.partner.example:6443/api/";
                // The replace call rewrites the redirect host inside the literal before it is
                // stored.
                stravaAuthUrl = "https://www.strava.com/oauth/authorize?client_id=YOUR_CLOUD_CLIENT_ID&response_type=code&redirect_uri=https://www.partner.example:6443/api/v1/strava/redirect_uri/2/AlaConnect&state=mystate&approval_prompt=force&scope=activity:write,read".replace("www.partner.example:6443", "cloud.vendor.example:5443");
                break;
            case 234:
                helpUrl = "https://portal.vendor.example/";
                apiUrl = "https://portal.vendor.example:5443/api/";
                stravaAuthUrl = "https://www.strava.com/oauth/authorize?client_id=YOUR_APP_CLIENT_ID&response_type=code&redirect_uri=https://portal.vendor.example:5443/api/v1/strava/redirect_uri/2/AlaConnect&state=mystate&approval_prompt=force&scope=activity:write,read";
                break;
        }
        // baseUrl follows helpUrl for every code, and useLocalServer runs last so that a set
        // ala.server overrides the preset just chosen.
        baseUrl = helpUrl;
        useLocalServer();
    }
}
