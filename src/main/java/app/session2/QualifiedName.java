/*
 * Holds a name with its owner and lets a plain String match either form through equals. toString
 * always emits the name but includes the owner only when it differs from one fixed string.
 */
package app.session2;

import app.ui2.CollectionFactory;

import app.strings.NativeCore;

public class QualifiedName extends Record2 {
    public String name;
    public String owner;

    public QualifiedName()
    {
        this(NativeCore.d(790093634),NativeCore.d(790093634));
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    @Override
    public boolean equals(Object obj)
    {
        // A String whose separator appears after its first character must equal owner, separator,
        // name; any other String, including one that starts with the separator, is compared with
        // name alone. For example, with owner a and name b, a + separator + b matches.
        if (obj instanceof String)
        {
            String str = (String)obj;
            String str2 = NativeCore.d(2057580548);
            if (str.indexOf(str2) > 0)
            {
                return str.equals(this.owner + str2 + this.name);
            }
            else
            {
                return str.equals(this.name);
            }
        }
        else
        {
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode()
    {
        return super.hashCode();
    }

    @Override
    public String toString()
    {
        StringBuffer stringBuffer = new StringBuffer();
        String s = NativeCore.d(1139273592);
        stringBuffer.append(StringDecoder.xorDecode(s, 0, 5, 121));
        if (!this.owner.equals(StringDecoder.xorDecode(s, 5, 5, 100)))
        {
            stringBuffer.append(new StringBuilder(NativeCore.d(1267579350)).append(this.owner).toString());
        }
        stringBuffer.append(new StringBuilder(NativeCore.d(1963555699)).append(this.name).append(NativeCore.d(1420597582)).toString());

        return stringBuffer.toString();
    }

    public QualifiedName(String s1,String s2)
    {
        this.name = s1;
        this.owner = s2;
    }
}
