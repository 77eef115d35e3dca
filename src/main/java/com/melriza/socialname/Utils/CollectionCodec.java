/*
 * Writes Java collections as JSON arrays and reads JSON arrays back into collections. write walks
 * the items in iteration order, writes Integer and Long directly, and sends every other item to
 * the serializer's per-class writer. It swaps the serializer context while it writes and always
 * restores it. read picks a concrete collection class from the requested type and lets the parser
 * fill it with elements of the collection's item type.
 */
package com.melriza.socialname.Utils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.TreeSet;

public final class CollectionCodec implements ObjectSerializer, ObjectDeserializer {
    /**
     * The codec has no instance fields, so this one shared instance serves every call.
     */
    public static final CollectionCodec INSTANCE = new CollectionCodec();

    @Override
    public void write(JsonSerializer2 serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        JsonWriter out = serializer.writer;
        // A null collection is passed to writeNull along with the WriteNullListAsEmpty feature,
        // and nothing else is written.
        if (object == null) {
            out.writeNull(SerializerFeature.WriteNullListAsEmpty);
            return;
        }
        boolean containsFeatures = out.isEnabled(SerializerFeature.WriteClassName);
        // The element type is resolved only when WriteClassName is on; otherwise every item writer
        // receives null as its field type.
        Type elementType = containsFeatures ? TypeUtils.getCollectionItemType(fieldType) : null;
        Collection<?> collection = (Collection<?>) object;
        SerialContext context = serializer.context;
        // The context now names this collection as the parent of its items, and the finally block
        // puts the previous context back.
        serializer.setContext(context, object, fieldName);
        if (containsFeatures) {
            Class<?> type = collection.getClass();
            // These are exact class comparisons, so subclasses such as LinkedHashSet get no type
            // name.
            if (HashSet.class == type) {
                out.writeTypeName("Set");
            } else if (TreeSet.class == type) {
                out.writeTypeName("TreeSet");
            }
        }
        try {
            int i = 0;
            out.write('[');
            for (Iterator iterator = collection.iterator(); iterator.hasNext(); ++i) {
                Object item = iterator.next();
                if (i != 0) {
                    out.write(',');
                }
                if (item == null) {
                    out.writeNull();
                } else {
                    Class<?> itemClass = item.getClass();
                    // Integer and Long skip the writer lookup; other Number types, such as Short,
                    // go through getObjectWriter.
                    if (itemClass == Integer.class) {
                        out.writeInt(((Integer) item).intValue());
                    } else if (itemClass == Long.class) {
                        long val = (Long) item;

                        out.writeLong(val);
                        // With WriteClassName on, 5L is written as 5 followed by the suffix L;
                        // with it off, only 5 is written.
                        if (out.isEnabled(SerializerFeature.WriteClassName)) {
                            out.write('L');
                        }
                    } else {
                        ObjectSerializer itemSerializer = serializer.getObjectWriter(itemClass);
                        // The item's index is boxed as its field name, so the third item gets
                        // field name 2; features are passed as 0.
                        itemSerializer.write(serializer, item, Integer.valueOf(i), elementType, 0);
                    }
                }
            }
            out.write(']');
        } finally {
            // This runs even when a write throws IOException, so a failed write never leaves the
            // context pointing at this collection.
            serializer.context = context;
        }
    }

    @Override
    public Object read(JsonParser parser, Type type, Object fieldName) {
        ContentMarker lexer = parser.lexer;
        // token 8: null literal, 16: comma
        if (((JsonLexer) lexer).token == 8) {
            ((JsonLexer) lexer).nextToken(16);
            return null;
        }
        // A RawObject target is parsed as an object, not as an array.
        if (type == RawObject.class) {
            final RawObject rawObject = new RawObject();
            parser.parseObject(rawObject, (Object) null);
            return rawObject;
        }
        Class<?> clazz = TypeUtils.getRawClass(type);
        Collection<Object> list;
        // Order matters: a declared Set or Iterable gets a HashSet, because those checks come
        // before LinkedHashSet, SortedSet gets a TreeSet, and List gets an ArrayList.
        if (clazz == AbstractCollection.class || clazz == Collection.class)
            list = new ArrayList<>();
        else if (clazz.isAssignableFrom(HashSet.class))
            list = new HashSet<>();
        else if (clazz.isAssignableFrom(LinkedHashSet.class))
            list = new LinkedHashSet<>();
        else if (clazz.isAssignableFrom(TreeSet.class))
            list = new TreeSet<>();
        else if (clazz.isAssignableFrom(ArrayList.class)) {
            list = new ArrayList<>();
        } else if (clazz.isAssignableFrom(EnumSet.class))
            list = EnumSet.noneOf((Class) (type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class));
        else {
            try {
                // Any other type needs an accessible no-arg constructor; if creation fails, the
                // error names the class.
                list = (Collection<Object>) clazz.newInstance();
            } catch (Exception ex) {
                throw new JsonException("create instance error, class " + clazz.getName());
            }
        }
        // The element type comes from the declared collection type, and parsed elements are added
        // to list.
        parser.parseArray(TypeUtils.getCollectionItemType(type), list, fieldName);
        return list;
    }

    @Override
    public int getFeatures() {
        return 14;
    }
}
