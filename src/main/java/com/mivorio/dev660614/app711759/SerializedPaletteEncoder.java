/*
 * Glide encoder that wraps the resource's palette in a SerializablePalette and writes it with Java
 * serialization. It returns true only when writing and flushing finish without IOException.
 */
package com.mivorio.dev660614.app711759;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializedPaletteEncoder implements com.bumptech.glide.load.ResourceEncoder {

    @Override
    public final String getId() {
        return SerializedPaletteEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(Object data, OutputStream os) {
        return writeSerializedPalette((com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette>)data, os);
    }

    private static boolean writeSerializedPalette(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> data, OutputStream os) {
        SerializablePalette serializablePalette = new SerializablePalette(data.get());
        boolean success = false;
        try {
            ObjectOutputStream stream = new ObjectOutputStream(os);
            stream.writeObject(serializablePalette);
            // flush pushes any bytes the object stream still buffers into os. The stream is not
            // closed, so os stays open for its owner.
            stream.flush();
            success = true;
        } catch (IOException e) {
            //ignore
        }
        return success;
    }

}
