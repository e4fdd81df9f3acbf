/*
 * Node of a text serialization tree, holding a name and an ordered list of child components.
 * serialize writes the level's start marker, the name, "::", each child at the next level joined
 * by "##", then the end marker. The parsing constructor reverses this, splitting the name at the
 * first "::" and cutting the rest into child strings, each handed to Deserializer at level + 1. A
 * "##" that lies within a nested child's markers is skipped so that nested objects stay whole.
 */
package com.teldenex.commons.serializer;

import java.util.LinkedList;
import java.util.List;

public class SerializableObject extends Serializable
{

    private final String name;
    private final List<Serializable> components;

    public SerializableObject(String data, int level)
    {
        String str;
        String tmp[];
        int nb;

        // nb is the number of digits in level; nb + 2 characters are cut from each end as the
        // marker width, so for level 12 four characters go on each side.
        nb = new String(level + "").length();
        str = data.substring(nb + 2, data.length() - nb - 2);
        // The name ends at the first "::", so a name cannot contain it; without any "::" the
        // substring call throws.
        int pos = str.indexOf("::");
        tmp = new String[2];
        tmp[0] = str.substring(0, pos);
        tmp[1] = str.substring(pos + "::".length(), str.length());
        components = new LinkedList<Serializable>();

        name = tmp[0];
        String fields = tmp[1];
        String start = getStart(level + 1);
        String end = getEnd(level + 1);
        // index only controls when the loop ends; each pass consumes one child from the front of
        // fields.
        int index = 0;
        while (index < fields.length())
        {
            int subs = fields.indexOf(start);
            int sube = fields.indexOf(end);
            int sep = fields.indexOf("##");
            // No separator remains, so the rest is the last child.
            if (sep == -1)
            {
                components.add(Deserializer.deserialize(fields, level + 1));
                // Pushes index past the end so the loop stops.
                index = fields.length() + 10;
            }
            else
                if (subs != -1 && sep >= subs)
                {
                    // The separator lies after a nested start, so the nested child runs on to its
                    // end marker and is cut at the first "##" after that marker.
                    if (sep > subs)
                    {
                        int p = fields.indexOf("##", sube);
                        // With no "##" after the nested end, the rest is one child and fields
                        // becomes empty, which ends the loop.
                        String field = fields.substring(0, p == -1 ? fields.length() : p);
                        components.add(Deserializer.deserialize(field, level + 1));
                        fields = p == -1 ? "" : fields.substring(p + "##".length());
                        index  = 0;
                    }
                    else
                    {
                        index = sube;
                    }
                }
                else
                {
                    // The separator comes before any nested start, so the text up to it is a plain
                    // child.
                    String field = fields.substring(0, sep);
                    components.add(Deserializer.deserialize(field, level + 1));
                    fields = fields.substring(sep + "##".length());
                    index  = 0;
                }
        }
    }

    public SerializableObject(String name)
    {
        super();
        this.name = name;
        this.components = new LinkedList<Serializable>();
    }

    public void addComponent(Serializable field)
    {
        components.add(field);
    }

    @Override
    public StringBuilder serialize(int level)
    {
        StringBuilder sb = new StringBuilder();

        // The name is followed by "::" even when there are no children.
        sb.append(getStart(level)).append(name).append("::");

        // "##" goes only between children, so one child has no separator and none has nothing
        // after "::".
        boolean first = true;
        for (Serializable value : components)
        {
            if (!first)
            {
                sb.append("##");
            }
            else
            {
                first = false;
            }
            sb.append(value.serialize(level + 1));
        }

        sb.append(getEnd(level));

        return sb;
    }

    /**
     * Parses a string written at level 0, matching serialize(0).
     */
    public static SerializableObject deserialize(String data)
    {
        return new SerializableObject(data, 0);
    }

    public Serializable get(int index)
    {
        return components.get(index);
    }

    public SerializableField getField(int index)
    {
        // The typed getters cast without checking and throw ClassCastException if the component is
        // of another kind.
        return (SerializableField) components.get(index);
    }

    public SerializableLOMap getMap(int index)
    {
        return (SerializableLOMap) components.get(index);
    }

    public SerializableCollection getColl(int index)
    {
        return (SerializableCollection) components.get(index);
    }

    public String getName()
    {
        return name;
    }

    public int size()
    {
        return components.size();
    }

}
