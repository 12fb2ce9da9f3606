package com.sun.image.codec.jpeg;

/**
 * Stand-in for a JDK type removed since Java 7. The EXIF library names it in one overload of
 * JpegMetadataReader.readMetadata, so javac needs it to be present; nothing calls that overload.
 */
public interface JPEGDecodeParam {
}
