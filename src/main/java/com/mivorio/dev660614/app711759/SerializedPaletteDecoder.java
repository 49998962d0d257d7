/*
 * Glide decoder that reads one Java-serialized SerializablePalette from the stream and wraps its
 * rebuilt palette in a SimpleResource. The width and height arguments are ignored.
 */
package com.mivorio.dev660614.app711759;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class SerializedPaletteDecoder implements com.bumptech.glide.load.ResourceDecoder {
    @Override
    public final com.bumptech.glide.load.engine.Resource decode(Object source, int width, int height) throws IOException {
        return readSerializedPalette((InputStream) source);
    }

    @Override
    public final String getId() {
        return SerializedPaletteDecoder.class.getSimpleName();
    }

    private static com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> readSerializedPalette(InputStream input) throws IOException {
        try {
            ObjectInputStream stream = new ObjectInputStream(input);
            SerializablePalette serializablePalette = (SerializablePalette) stream.readObject();
            return new SimpleResource<>(serializablePalette.palette);
        } catch (Exception e) {
            // Every failure, including a bad cast, a missing class or a corrupt stream, is
            // rethrown as an IOException with the original cause.
            throw new IOException("Cannot read palette", e);
        }
    }
}
