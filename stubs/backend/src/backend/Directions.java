// Part of the backend stand-in (see Backend.java): Google's Directions API
// (maps.googleapis.com/maps/api/directions/json), as the google-maps-services client calls it with
// origin and destination "lat,lng", mode, departure_time and key. The route it computes runs from
// the origin along the meridian to the destination's latitude, then along that parallel to the
// destination: two steps, each a straight line of a few points, in the JSON shape the client parses.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Answers directions requests with an L-shaped route built from the coordinates alone, unlike
 * Google's Directions API, which follows real roads; departure_time is ignored, so no
 * traffic-based duration comes back.
 */
final class Directions {
    /**
     * Every duration here assumes a fixed 50 km/h, where Google uses road speeds: 10 km gives 720
     * s, shown as 12 mins.
     */
    private static final double SPEED_METRES_PER_SECOND = 50_000 / 3600.0;

    private Directions() {
    }

    static void register(Router router) {
        router.add("GET", "/maps/api/directions/json", Directions::route);
    }

    private static Object route(Call call) {
        if (call.query("key") == null) return Map.of("status", "REQUEST_DENIED", "error_message", "an API key is required", "routes", List.of());
        double[] from = latLng(call.query("origin"));
        double[] to = latLng(call.query("destination"));
        // An origin or destination given as an address gets NOT_FOUND here, whereas Google
        // geocodes addresses.
        if (from == null || to == null) return Map.of("status", "NOT_FOUND", "routes", List.of());
        String mode = call.query("mode") == null ? "DRIVING" : call.query("mode").toUpperCase(Locale.ROOT);
        double[] corner = {to[0], from[1]};

        List<double[]> path = new ArrayList<>(List.of(from));
        List<Object> steps = new ArrayList<>();
        double metres = 0;
        for (double[][] leg : new double[][][] {{from, corner}, {corner, to}}) {
            double length = distance(leg[0], leg[1]);
            if (length == 0) continue;
            List<double[]> points = new ArrayList<>();
            for (int i = 0; i <= 4; i++) {
                points.add(new double[] {leg[0][0] + (leg[1][0] - leg[0][0]) * i / 4, leg[0][1] + (leg[1][1] - leg[0][1]) * i / 4});
            }
            path.addAll(points.subList(1, points.size()));
            String heading = leg[0][1] == leg[1][1] ? (leg[1][0] > leg[0][0] ? "north" : "south") : (leg[1][1] > leg[0][1] ? "east" : "west");
            steps.add(Map.of("html_instructions", (steps.isEmpty() ? "Head " : "Turn ") + heading,
                    "distance", distanceJson(length), "duration", durationJson(length),
                    "start_location", point(leg[0]), "end_location", point(leg[1]),
                    "polyline", Map.of("points", encode(points)), "travel_mode", mode));
            metres += length;
        }
        Map<String, Object> leg = Map.of("steps", steps, "distance", distanceJson(metres), "duration", durationJson(metres),
                "start_location", point(from), "end_location", point(to),
                "start_address", call.query("origin"), "end_address", call.query("destination"));
        Map<String, Object> bounds = Map.of(
                "northeast", point(new double[] {Math.max(from[0], to[0]), Math.max(from[1], to[1])}),
                "southwest", point(new double[] {Math.min(from[0], to[0]), Math.min(from[1], to[1])}));
        Map<String, Object> route = Map.of("summary", "Stand-in route", "legs", List.of(leg), "bounds", bounds,
                "overview_polyline", Map.of("points", encode(path)), "copyrights", "", "warnings", List.of(), "waypoint_order", List.of());
        // geocoded_waypoints is always empty here, while Google lists one entry per origin and
        // destination.
        return Map.of("status", "OK", "geocoded_waypoints", List.of(), "routes", List.of(route));
    }

    /** "lat,lng" as the client writes a LatLng, or null for anything else (such as an address). */
    private static double[] latLng(String text) {
        String[] parts = text == null ? new String[0] : text.split(",");
        try {
            return parts.length == 2 ? new double[] {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Map<String, Double> point(double[] p) {
        return Map.of("lat", p[0], "lng", p[1]);
    }

    private static Map<String, Object> distanceJson(double metres) {
        return Map.of("value", Math.round(metres), "text", String.format(Locale.ROOT, "%.1f km", metres / 1000));
    }

    private static Map<String, Object> durationJson(double metres) {
        long seconds = Math.round(metres / SPEED_METRES_PER_SECOND);
        return Map.of("value", seconds, "text", Math.max(1, Math.round(seconds / 60.0)) + " mins");
    }

    /** Great-circle distance in metres. */
    private static double distance(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(h));
    }

    /** Google's encoded polyline format: deltas of the 1e-5 degree values, in 5-bit chunks. */
    static String encode(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5);
            long lng = Math.round(p[1] * 1e5);
            encodeValue(out, lat - lastLat);
            encodeValue(out, lng - lastLng);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(StringBuilder out, long value) {
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }
}
