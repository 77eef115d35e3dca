/*
 * Animates one float field of a TransformState; the index given to the constructor selects the
 * field. Index 0 is alpha, 1 is scaleX, 2 is scaleY, 3 is translationX, and any other value is
 * translationY. The Object overrides cast to TransformState and call the typed overloads.
 */
package com.melriza.socialname.Utils;

public final class TransformProperty extends FloatProperty {
    public final int index;
    public TransformProperty(String name,int i) {
        // The name does not affect which field is used; only index does.
        super(name, 0);
        index=i;
    }

    @Override
    public Object get(Object obj) {
        switch(index){
            // Every case makes the same call, because the typed overload does its own switch on
            // index.
            case 0 -> {return getValue((TransformState) obj);}
            case 1 -> {return getValue((TransformState) obj);}
            case 2 -> {return getValue((TransformState) obj);}
            case 3 -> {return getValue((TransformState) obj);}
            default -> {return getValue((TransformState) obj);}
        }
    }
    @Override
    public void setValue(Object obj, float value) {
        switch(index){
            case 0 -> setValue((TransformState) obj,value);
            case 1 -> setValue((TransformState) obj,value);
            case 2 -> setValue((TransformState) obj,value);
            case 3 -> setValue((TransformState) obj,value);
            default -> setValue((TransformState) obj,value);
        }
    }
    public Float getValue(TransformState object) {
        switch(index){
            case 0 -> {return object.alpha;}
            case 1 -> {return object.scaleX;}
            case 2 -> {return object.scaleY;}
            case 3 -> {return object.translationX;}
            default -> {return object.translationY;}
        }
    }

    public void setValue(TransformState object, float value) {
        switch(index){
            // Only alpha goes through a setter; the other fields are assigned directly.
            case 0 -> object.setAlpha(value);
            case 1 -> object.scaleX=value;
            case 2 -> object.scaleY=value;
            case 3 -> object.translationX=value;
            default ->object.translationY=value;
        }
    }
}
