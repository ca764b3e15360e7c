// Stand-in for the ad maker's mediation server (com.solnotec.network.UrlConstant: the init and
// tracking URLs): a JDK HTTP server on 127.0.0.1 (free port) that answers the init request with the
// platforms and slots of a small data file, and accepts the tracking uploads.
package standin.ads;

import com.solnotec.pb.api.Response;
import com.solnotec.pb.api.SdkConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class MediationServer {
    private static HttpServer server;
    private static String url;

    /**
     * Starts the server once per process with the data file found on the class path, and returns its
     * root URL (http://127.0.0.1:port), the value for -Dad.mediation.url.
     */
    public static synchronized String start(String dataResource) throws IOException {
        if (server != null) return url;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        byte[] config = readConfig(dataResource, url + "/md").toByteArray();
        server.createContext("/mob/mediation/init", exchange -> {
            readAll(exchange.getRequestBody());
            System.out.println("[mediation server] init " + exchange.getRequestURI().getQuery());
            answer(exchange, config);
        });
        server.createContext("/md", exchange -> {
            String upload = new String(android.util.Base64.decode(readAll(exchange.getRequestBody()), 0), StandardCharsets.UTF_8);
            int events = upload.split("event_code=", -1).length - 1;
            System.out.println("[mediation server] tracking upload, events: " + events);
            answer(exchange, new byte[0]);
        });
        server.start();
        return url;
    }

    /**
     * Data file lines: status N | collect COUNT SECONDS | strategy AD_TYPE CONCURRENT |
     * waterfall or bidding PLATFORM APP_ID SLOT_ID BID_PRICE RENDER_METHOD; # starts a comment.
     */
    static Response readConfig(String dataResource, String trackUrl) throws IOException {
        Response.Builder response = Response.newBuilder();
        Response.Strategy.Builder strategy = null;
        InputStream in = MediationServer.class.getResourceAsStream(dataResource);
        if (in == null) throw new IOException("no data file " + dataResource);
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            String[] f = line.replaceAll("#.*", "").trim().split("\\s+");
            switch (f[0]) {
                case "status":
                    response.setStatus(Integer.parseInt(f[1]));
                    break;
                case "collect":
                    response.setCollectModule(Response.CollectModule.newBuilder().setStatus(1).setDomain(trackUrl)
                            .setMode(Response.Mode.newBuilder().setCount(Integer.parseInt(f[1])).setTimes(Integer.parseInt(f[2])).build()).build());
                    break;
                case "strategy":
                    if (strategy != null) response.addStrategy(strategy.build());
                    strategy = Response.Strategy.newBuilder().setAdType(Integer.parseInt(f[1]))
                            .setConcurrentCount(Integer.parseInt(f[2])).setStrategyId(Integer.parseInt(f[1]))
                            .setMediationSlotId("slot-" + f[1]).setAB("A").setStatus(1);
                    break;
                case "waterfall":
                case "bidding":
                    SdkConfig source = SdkConfig.newBuilder().setPlatformId(SdkConfig.Platform.valueOf(f[1])).setAppId(f[2])
                            .setSlotId(f[3]).setBidPrice(Long.parseLong(f[4])).setRenderMethod(Integer.parseInt(f[5])).build();
                    if (f[0].equals("waterfall")) strategy.addWaterfallAdSources(source);
                    else strategy.addBiddingAdSources(source);
                    break;
                default:
            }
        }
        if (strategy != null) response.addStrategy(strategy.build());
        return response.build();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        byte[] data = in.readAllBytes();
        in.close();
        return data;
    }

    private static void answer(HttpExchange exchange, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/x-protobuf");
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
