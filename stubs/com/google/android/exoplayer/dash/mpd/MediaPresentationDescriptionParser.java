/*
 * Stand-in for ExoPlayer r1 (not served by any registry): MediaPresentationDescriptionParser. It reads
 * the MPD root element's type and mediaPresentationDuration and its UTCTiming child; periods,
 * adaptation sets and representations are not read, since the stand-in renders nothing.
 */
package com.google.android.exoplayer.dash.mpd;

import com.google.android.exoplayer.upstream.UriLoadable;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

public class MediaPresentationDescriptionParser
    implements UriLoadable.Parser<MediaPresentationDescription> {

  private static final Pattern XS_DURATION = Pattern.compile(
      "^(-)?P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)D)?"
          + "(?:T(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+(?:\\.\\d+)?)S)?)?$");

  @Override
  public MediaPresentationDescription parse(String connectionUrl, InputStream inputStream)
      throws IOException {
    Element root;
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      root = factory.newDocumentBuilder().parse(inputStream).getDocumentElement();
    } catch (Exception e) {
      throw new IOException("Could not parse manifest from " + connectionUrl, e);
    }
    if (!"MPD".equals(localName(root))) {
      throw new IOException("No MPD element in " + connectionUrl);
    }
    boolean dynamic = "dynamic".equals(root.getAttribute("type"));
    long duration = parseXsDuration(root.getAttribute("mediaPresentationDuration"));
    UtcTimingElement utcTiming = null;
    NodeList children = root.getChildNodes();
    for (int i = 0; i < children.getLength(); i++) {
      Node child = children.item(i);
      if (child instanceof Element && "UTCTiming".equals(localName(child))) {
        Element timing = (Element) child;
        utcTiming = new UtcTimingElement(timing.getAttribute("schemeIdUri"),
            timing.getAttribute("value"));
      }
    }
    return new MediaPresentationDescription(dynamic, duration, utcTiming);
  }

  private static String localName(Node node) {
    return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
  }

  /** An xs:duration in milliseconds, or -1 when the value is empty or not a duration. */
  private static long parseXsDuration(String value) {
    Matcher matcher = XS_DURATION.matcher(value == null ? "" : value.trim());
    // A value that is not an xs:duration gives -1 here. r1's Util.parseXsDuration instead reads
    // such a value as a plain number of hours, and throws if it is not a number.
    if (value == null || value.trim().isEmpty() || !matcher.matches()) {
      return -1;
    }
    double seconds = 0;
    seconds += group(matcher, 2) * 31556908; // years, as xs:duration averages them
    seconds += group(matcher, 3) * 2629739; // months, likewise
    seconds += group(matcher, 4) * 86400;
    seconds += group(matcher, 5) * 3600;
    seconds += group(matcher, 6) * 60;
    seconds += group(matcher, 7);
    long millis = (long) (seconds * 1000);
    return matcher.group(1) != null ? -millis : millis;
  }

  private static double group(Matcher matcher, int index) {
    String group = matcher.group(index);
    return group == null ? 0 : Double.parseDouble(group);
  }
}
