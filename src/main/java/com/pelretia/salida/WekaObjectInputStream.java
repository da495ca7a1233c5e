/*
 * Deserializes Weka models. Class descriptors named under com.pelretia.weka. are swapped for the
 * matching local weka. classes. Every class or proxy interface the stream names is checked against
 * a prefix list before it is resolved, and anything else fails with InvalidClassException.
 */
package com.pelretia.salida;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

public class WekaObjectInputStream extends ObjectInputStream {

    public WekaObjectInputStream(InputStream in) throws IOException {
        super(in);
    }

    @Override
    public ObjectStreamClass readClassDescriptor() throws IOException, ClassNotFoundException {
        ObjectStreamClass resultClassDescriptor = super.readClassDescriptor(); // initially streams descriptor

        // Replaces the stream's descriptor with the local class's own, so resolveClass later
        // checks the weka. name rather than the streamed one.
        if (resultClassDescriptor.getName().contains("com.pelretia.weka.")) {
            resultClassDescriptor = ObjectStreamClass.lookup(WekaObjectInputStream.class.getClassLoader().loadClass(resultClassDescriptor.getName().replace("com.pelretia.weka.", "weka.")));
        }

        return resultClassDescriptor;
    }

    @Override
    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        String name = desc.getName();
        if (!isModelClass(name)) {
            throw new InvalidClassException(name, "Unexpected class in model stream");
        }
        return super.resolveClass(desc);
    }

    @Override
    protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
        for (String name : interfaces) {
            if (!isModelClass(name)) {
                throw new InvalidClassException(name, "Unexpected class in model stream");
            }
        }
        return super.resolveProxyClass(interfaces);
    }

    /**
     * Array names are unwrapped first. "[D" is a primitive array and passes,
     * "[Lweka.core.Attribute;" is checked as weka.core.Attribute, and plain names are checked as
     * they are.
     */
    private static boolean isModelClass(String name) {
        String element = name;
        boolean isArray = element.startsWith("[");
        while (element.startsWith("[")) {
            element = element.substring(1);
        }
        if (isArray) {
            if (element.length() == 1) {
                return true; // array of a primitive type
            }
            if (element.startsWith("L") && element.endsWith(";")) {
                element = element.substring(1, element.length() - 1);
            }
        }
        return element.startsWith("java.")
                || element.startsWith("weka.")
                || element.startsWith("com.pelretia.weka.");
    }

}
