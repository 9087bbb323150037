/*
 * Serializes every item into one child node that carries this container's tag, and supplies Item
 * as the element type when decoding.
 */
package app.session2;

import app.strings.NativeCore;

public class ContainerTransform extends Container{    

    public ContainerTransform()
    {
        this.tag = 49;
    }

    @Override
    public void encode(DerNode derNode) throws ProtocolException
    {
        DerNode derNode2 = new DerNode();

        int n2 = 0;
        // n2 advances only after a successful encode, and the first non-Item raises
        // ProtocolException before anything is written to derNode.
        while (n2 < items.size())
        {
            if (items.get(n2) instanceof Item)
            {
                ((Item)items.get(n2)).encode(derNode2);
                ++n2;
            }
            else
            {
                throw new ProtocolException(null, 222,StringDecoder.xorDecode(NativeCore.d(1750854734), 120, 39, 66));
            }
        }
        derNode2.tag = this.tag;
        derNode.writeBytes(derNode2.toBytes());
    }

    @Override
    public CipherInput createItem()
    {
        return new Item();
    }
}
