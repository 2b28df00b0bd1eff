/*
 * Item that holds one fixed Attachment value, given when it is built and read back through
 * attachment(); otherwise a plain item.
 */
package com.beldalio.cosyearthmovers;

import net.minecraft.world.item.Item;

/**
 * An item that carries one skid-steer attachment.
 */
public class AttachmentItem extends Item {

    private final Attachment attachment;

    public AttachmentItem(Attachment attachment, Properties props) {
        super(props);
        this.attachment = attachment;
    }

    public Attachment attachment() {
        return attachment;
    }
}
