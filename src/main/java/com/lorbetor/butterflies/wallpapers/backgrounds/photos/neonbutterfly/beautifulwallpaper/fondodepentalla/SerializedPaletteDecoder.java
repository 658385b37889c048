/*
 * Reads a palette written by Java serialization of a PaletteHolder and allows only the classes
 * such a stream needs. resolveClass checks each class descriptor with isPaletteClass, and proxy
 * classes are refused outright, so any other type stops the read before its object is built. Every
 * failure, including a wrong top-level type, surfaces as an IOException.
 */
package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

public class SerializedPaletteDecoder implements com.bumptech.glide.load.ResourceDecoder {

    private static com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> decodeSerialized(InputStream inputStream) throws IOException {
        try {
            ObjectInputStream in = new ObjectInputStream(inputStream) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    Class<?> type = super.resolveClass(desc);
                    if (!isPaletteClass(type)) {
                        throw new InvalidClassException(desc.getName(), "Unexpected class in palette stream");
                    }
                    return type;
                }

                @Override
                protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                    throw new InvalidClassException("Unexpected proxy class in palette stream");
                }
            };
            Object value = in.readObject();
            if (!(value instanceof PaletteHolder)) {
                throw new IOException("Cannot read palette");
            }
            PaletteHolder holder = (PaletteHolder) value;
            // The holder's readObject has already rebuilt the palette, so only its field is
            // returned.
            return new SimpleResource<>(holder.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    private static boolean isPaletteClass(Class<?> type) {
        Class<?> component = type;
        // Arrays are unwrapped to their element type, so int[] passes as primitive. ArrayList and
        // String pass by package, while java.util.concurrent classes fail because only exactly
        // java.lang or java.util match.
        while (component.isArray()) {
            component = component.getComponentType();
        }
        if (component.isPrimitive() || component == PaletteHolder.class) {
            return true;
        }
        String name = component.getName();
        int dot = name.lastIndexOf('.');
        String pkg = dot < 0 ? "" : name.substring(0, dot);
        return pkg.equals("java.lang") || pkg.equals("java.util");
    }

    @Override
    public com.bumptech.glide.load.engine.Resource decode(Object source, int width, int height) throws IOException {
        return decodeSerialized((InputStream) source);
    }

    @Override
    public String getId() {
        return SerializedPaletteDecoder.class.getSimpleName();
    }
}
