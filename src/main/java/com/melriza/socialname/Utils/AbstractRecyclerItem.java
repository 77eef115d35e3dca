/*
 * Abstract base type that adds nothing to AlterUploader; subclasses get its behaviour unchanged.
 */
package com.melriza.socialname.Utils;

public abstract class AbstractRecyclerItem extends AlterUploader {
}
