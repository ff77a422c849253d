/*
 * Stand-in for ExoPlayer r1 (not served by any registry): UtcTimingElementResolver, which turns a
 * manifest's UTCTiming element into the offset between server time and this device's elapsed
 * realtime. The stand-in resolves the direct schemes, whose value is the server time itself; a
 * scheme that needs a request to a time server is reported to the callback as an error.
 */
package com.google.android.exoplayer.dash.mpd;

import com.google.android.exoplayer.upstream.UriDataSource;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;

public final class UtcTimingElementResolver {

  public interface UtcTimingCallback {
    void onTimestampResolved(UtcTimingElement utcTiming, long elapsedRealtimeOffset);

    void onTimestampError(UtcTimingElement utcTiming, IOException e);
  }

  private UtcTimingElementResolver() {
  }

  public static void resolveTimingElement(UriDataSource uriDataSource, UtcTimingElement timingElement,
      long timingElementElapsedRealtime, UtcTimingCallback callback) {
    String scheme = timingElement.schemeIdUri;
    if ("urn:mpeg:dash:utc:direct:2012".equals(scheme)
        || "urn:mpeg:dash:utc:direct:2014".equals(scheme)) {
      try {
        long serverTimeMs = parseXsDateTime(timingElement.value);
        callback.onTimestampResolved(timingElement, serverTimeMs - timingElementElapsedRealtime);
      } catch (DateTimeParseException e) {
        callback.onTimestampError(timingElement,
            new IOException("Not a date-time: " + timingElement.value, e));
      }
    } else {
      // r1 fetches the time from the element's URL through the UriDataSource for the http-iso and
      // http-xsdate schemes; here the data source is ignored and those schemes also end here.
      callback.onTimestampError(timingElement,
          new IOException("Unsupported UTC timing scheme: " + scheme));
    }
  }

  private static long parseXsDateTime(String value) {
    String text = value == null ? "" : value.trim();
    try {
      return OffsetDateTime.parse(text).toInstant().toEpochMilli();
    } catch (DateTimeParseException e) {
      // xs:dateTime without a zone is taken as UTC.
      return LocalDateTime.parse(text).toInstant(ZoneOffset.UTC).toEpochMilli();
    }
  }
}
