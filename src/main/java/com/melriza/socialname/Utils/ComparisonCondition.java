/*
 * Implements a filter that compares a named numeric property against a fixed long, and also holds
 * a processor and Runnable pair that can be cancelled. Each constructor gives the shared fields
 * different roles: holder is either a BitmapProcessor or a ComparisonOperator, and payload is
 * either a Runnable or a key.
 */
package com.melriza.socialname.Utils;

public final class ComparisonCondition implements Filter {

    public final Object holder ;
    public long keyHash;
    public final long value;
    public Object payload ;
    /**
     * In this form value holds the creation time in milliseconds, and keyHash is 0.
     */
    public ComparisonCondition(BitmapProcessor processor, Runnable task) {
        this.holder = processor;
        this.payload = task;
        this.keyHash = 0;
        this.value = System.currentTimeMillis();
    }
    /**
     * The key's hash is computed once here and passed with the key on every property lookup.
     */
    public ComparisonCondition(String key, long value, ComparisonOperator condition){
        this.payload = key;
        this.keyHash = TypeUtils.hash(key);
        this.value=value;
        this.holder = condition;
    }
    @Override
    public boolean matches(PropertyAccessor PropertyAccessor, Object obj) {
        Object propertyValue = PropertyAccessor.getProperty(obj, (String)payload, keyHash);
        if (propertyValue == null) {
            return false;
        }
        if (!(propertyValue instanceof Number)) {
            return false;
        }
        // longValue truncates, so a property of 3.9 checked with GE against 4 compares 3 >= 4 and
        // fails.
        long left = ((Number) propertyValue).longValue();
        ComparisonOperator condition = (ComparisonOperator) holder;
        long right = value;
        if (condition == ComparisonOperator.EQ) {
            return left == right;
        } else if (condition == ComparisonOperator.NE) {
            return left != right;
        } else if (condition == ComparisonOperator.GE) {
            return left >= right;
        } else if (condition == ComparisonOperator.GT) {
            return left > right;
        } else if (condition == ComparisonOperator.LE) {
            return left <= right;
        } else if (condition == ComparisonOperator.LT) {
            return left < right;
        }
        // An operator that none of the branches handle never matches.
        return false;
    }
    /**
     * This works only for the processor and task form; clearing payload makes a second call do
     * nothing.
     */
    public final void cancel(){
        if (payload != null)
            ((BitmapProcessor) holder).removeCallbacks((Runnable) payload);
        payload = null;
        keyHash = 0;
    }
}
