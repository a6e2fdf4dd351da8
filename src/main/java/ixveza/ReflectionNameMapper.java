/*
 * Maps class descriptors, method names and field names to stored replacement names at run time,
 * and falls back to the name it was given. Each public mapper builds a lookup key from the owner's
 * slash-form class name, the separator and the member name, plus parameter type names for methods.
 * lookupByDigest hashes that key with the shared MessageDigest and looks the number up in
 * hashToName, whose entries take the form loadEntries parses. A hit is XOR-decoded by xorDecode
 * with a second digest of the key plus salt, and the result is memoised in resultCache. If the
 * owner has no entry, the same key tail is tried against each superclass and interface that
 * getHierarchy lists. A null digest or any exception makes a mapper return its input unchanged;
 * decodeEncoded turns cached strings into entry text using two rolling byte keys.
 */
package ixveza;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class ReflectionNameMapper {
    private static int counter;
    /**
     * Appended to a lookup key before the second digest in xorDecode, so the decoding keystream
     * comes from the digest of key plus salt rather than from the key alone.
     */
    private static String salt;
    /**
     * Charset used for every String-to-bytes conversion before hashing; an unsupported name is
     * swallowed rather than reported, as described in lookupByDigest.
     */
    private static String charsetName;
    /**
     * Shared by lookupByDigest and xorDecode, so it is only touched under the class lock; when it
     * is null the three public mappers skip all lookup work and return their input.
     */
    private static MessageDigest digest;
    /**
     * Maps a digest value, read as a signed BigInteger, to the encoded string that xorDecode turns
     * into the replacement name.
     */
    private static ConcurrentHashMap hashToName;
    /**
     * Per-Class override for the text a parameter type adds to a method key; a Class without an
     * entry contributes its slash-form runtime name instead.
     */
    private static ConcurrentHashMap classNames;
    private final static boolean enabled = false;
    /**
     * Joins the owner, the member name and each parameter name in lookup keys; descriptor keys and
     * method keys also end with it.
     */
    private static String separator;
    /**
     * Memo from a full lookup key to its decoded name, or to the empty-string literal for a key
     * whose hash had no entry in hashToName.
     */
    static private ConcurrentHashMap resultCache;
    /**
     * Memo from a class's runtime name to the ordered list of its supertypes' slash-form names, as
     * built by collectSupertypes.
     */
    static private ConcurrentHashMap hierarchyCache;
    /**
     * Holds the scrambled texts that decodeEncoded indexes; decodedStrings is the matching slot
     * array that caches each decoded, interned form.
     */
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // No table is loaded, so the digest stays unset and every call returns its input.
    static {
        encodedStrings = new String[0];
        decodedStrings = new String[0];
    }

    private static void loadDefaults(ConcurrentHashMap map) {
        // Each decoded block is parsed straight into map, so both blocks must be non-empty and
        // follow the layout loadEntries expects.
        loadEntries(map, decodeEncoded(-16571, 6812));
        loadEntries(map, decodeEncoded(-16572, 29422));
    }

    private static void loadSecondChunk(ConcurrentHashMap map) {
    }

    private static void loadThirdChunk(ConcurrentHashMap map) {
    }

    private static void loadFourthChunk(ConcurrentHashMap map) {
    }

    private static void loadFifthChunk(ConcurrentHashMap map) {
    }

    private static void loadSixthChunk(ConcurrentHashMap map) {
    }

    private static void loadSeventhChunk(ConcurrentHashMap map) {
    }

    private static void loadEighthChunk(ConcurrentHashMap map) {
    }

    private static void loadNinthChunk(ConcurrentHashMap map) {
    }

    private static void loadTenthChunk(ConcurrentHashMap map) {
    }

    private static void loadEleventhChunk(ConcurrentHashMap map) {
    }

    // Each entry is a length-prefixed name followed by a length-prefixed base-36 hash.
    private static void loadEntries(ConcurrentHashMap map, String data) {
        int length = data.length();
        int index = 0;
        // A do-while runs its body once before testing, so empty data fails at charAt(0) with
        // StringIndexOutOfBoundsException; the input must hold at least one whole entry and end
        // exactly on an entry boundary.
        do {
            // Each length is a single char read as a number. For data made of a char of value 3,
            // then abc, then a char of value 2, then 1z, the key is abc, the value is 1z, and the
            // next entry would start at index 7.
            char keyLength = data.charAt(index++);
            String key = data.substring(index, index + keyLength);
            int pos = index + key.length();
            char valueLength = data.charAt(pos++);
            String value = data.substring(pos, pos + valueLength);
            index = pos + value.length();
            // The base-36 text becomes the map key and the name becomes the value, so 1z is stored
            // under 71 (1*36+35); a number that appears twice keeps only the later string.
            map.put(new BigInteger(value, 36), key);
        } while (index < length);
    }

    public static String mapDescriptor(String descriptor) {
        if (digest != null) {
            try {
                // dims counts the leading brackets. For [[Ljava.lang.String; lastIndexOf returns
                // 1, so dims is 2 and name becomes Ljava.lang.String; with no brackets left.
                int dims = descriptor.lastIndexOf("[") + 1;
                String name = descriptor.substring(dims);
                if (dims > 0 && name.length() == 1) {
                    return descriptor;
                }
                int wrapped = 0;
                // An empty name, from an empty descriptor or a lone bracket, throws at charAt(0),
                // and the catch returns the descriptor. L and ; are stripped so that only the
                // class name is hashed; wrapped records that they must be put back.
                if (name.charAt(0) == 'L' && name.charAt(name.length() - 1) == ';') {
                    wrapped = 1;
                    name = name.substring(1, name.length() - 1);
                }
                // Dotted names are hashed in slash form, and the result is turned back
                // into dotted form so the caller gets the same style it passed in.
                int hasDot = name.indexOf('.') > -1 ? 1 : 0;
                if (hasDot != 0) {
                    name = name.replace('.', '/');
                }
                // The key is the slash-form class name followed by the separator, so
                // java.lang.String and java/lang/String produce the same key. A miss returns the
                // untouched descriptor, not the partly stripped name.
                String mapped = lookupByDigest(name + separator);
                if (mapped == null) {
                    return descriptor;
                }
                if (hasDot != 0) {
                    mapped = mapped.replace('/', '.');
                }
                // Rebuilds the input's shape around the mapped name: for the example above the
                // result is two brackets, then L, the mapped dotted name and ;.
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < dims; i++) {
                    builder.append('[');
                }
                if (wrapped != 0) {
                    builder.append('L');
                }
                builder.append(mapped);
                if (wrapped != 0) {
                    builder.append(';');
                }
                return builder.toString();
            } catch (Throwable e) {
                return descriptor;
            }
        } else {
            return descriptor;
        }
    }

    public static String mapMethod(String name, Class owner, Class[] paramTypes) {
        if (digest != null && owner != null) {
            try {
                // The owner name is always converted to slash form, so the key matches the form
                // that supertype names take in getHierarchy.
                String ownerName = owner.getName().replace('.', '/');
                StringBuilder builder = new StringBuilder(); 
                // Key layout: separator, name, separator, then each parameter name followed by the
                // separator. For foo(int, String[]) on a.B the full key is a/B, sep, foo, sep,
                // int, sep, [Ljava/lang/String;, sep.
                builder.append(separator).append(name).append(separator);
                // Null and empty parameter arrays produce the same key, which ends right after the
                // separator that follows the name.
                if (paramTypes != null && paramTypes.length > 0) {
                    for (int i = 0; i < paramTypes.length; i++) {
                        // A null element makes the ConcurrentHashMap containsKey call in
                        // mappedName throw NullPointerException, and the catch below then returns
                        // the original name.
                        builder.append(mappedName(paramTypes[i])) .append(separator);
                    }
                }
                String descriptor = builder.toString();
                // The exact owner is tried first, so an entry keyed on the owner wins over an
                // inherited entry with the same name and parameters.
                String mapped = lookupByDigest(ownerName + descriptor);
                if (mapped != null) {
                    return mapped;
                }
                // descriptor already begins with the separator, so lookupHierarchy only needs to
                // put each supertype name in front of it.
                String fallback = lookupHierarchy(owner, descriptor);
                if (fallback == null) {
                    return name;
                }
                return fallback;
            } catch (Throwable e) {
                return name;
            }
        } else {
            return name;
        }
    }

    public static String mapField(Class owner, String name) {
        if (digest != null && owner != null) {
            try {
                String ownerName = owner.getName().replace('.', '/');
                StringBuilder builder = new StringBuilder();
                // Field keys end right after the name, with no trailing separator, unlike method
                // keys, which always end with one after the name or the last parameter.
                builder.append(separator).append(name);
                String descriptor = builder.toString();
                String mapped = lookupByDigest(ownerName + descriptor);
                if (mapped != null) {
                    return mapped;
                }
                // Uses the same supertype fallback as mapMethod; only the first supertype in
                // getHierarchy order that has an entry is used.
                String fallback = lookupHierarchy(owner, descriptor);
                if (fallback == null) {
                    return name;
                }
                return fallback;
            } catch (Throwable e) {
                return name;
            }
        } else {
            return name;
        }
    }

    // Misses are cached as "" so the digest is computed only once per key.
    private static synchronized String lookupByDigest(String key) {
        // A cached empty string marks a known miss, so only a null from the cache, meaning a key
        // never seen, leads to hashing.
        String result = (String)resultCache.get(key);
        if (result == null) {
            // The digest is shared static state. Reset, update and digest must run together with
            // no other use in between, so this method holds the class lock.
            digest.reset();

            try {
                // If charsetName is unsupported the exception is ignored and update never runs, so
                // the digest covers no bytes and every key hashes like empty input.
                digest.update(key.getBytes(charsetName));
            } catch (UnsupportedEncodingException e) {
            }

            byte[] hashBytes = digest.digest();
            // The one-argument BigInteger constructor reads the bytes as signed two's complement,
            // so a digest whose first byte has its high bit set gives a negative number; the
            // stored base-36 keys must carry the matching sign.
            BigInteger hashValue = new BigInteger(hashBytes);
            result = (String)hashToName.get(hashValue);
            if (result != null) {
                // xorDecode resets and reuses this same digest, so it is called only after the
                // hash bytes above have been taken, and while the lock is still held.
                result = xorDecode(key, result);
                resultCache.put(key, result);
            } else {
                // The literal stored here is the interned empty string that the identity test
                // below compares against, so a cached miss is recognised by reference.
                resultCache.put(key, "");
            }
        }

        if (result == "") {
            return null;
        } else {
            return result;
        }
    }

    /**
     * Builds a keystream from the digest of key plus salt and XORs it char by char into encoded.
     * It is called only from lookupByDigest, which holds the lock this shared digest needs.
     */
    private static String xorDecode(String key, String encoded) {
        ReflectionNameMapper.digest.reset();
        byte[] keyBytes = null;
        try {
            keyBytes = (key + ReflectionNameMapper.salt).getBytes(ReflectionNameMapper.charsetName);
        } catch (UnsupportedEncodingException e) {
        }
        ReflectionNameMapper.digest.update(keyBytes);
        byte[] digestBytes = ReflectionNameMapper.digest.digest();
        char[] chars = encoded.toCharArray();
        final StringBuilder builder = new StringBuilder(chars.length);
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            byte keyByte;
            // Both branches pick byte i modulo the digest length. With a 20-byte digest, char 0
            // uses byte 0 and char 21 uses byte 1, so names longer than the digest reuse the
            // keystream from its start.
            if (i < digestBytes.length - 1) {
                keyByte = digestBytes[i];
            } else {
                keyByte = digestBytes[i % digestBytes.length];
            }
            // Casting a negative byte to char sign-extends it, so byte -1 becomes 0xFFFF and flips
            // all sixteen bits of the char, while a positive byte changes only the low eight.
            builder.append((char)(c ^ (char)keyByte));
        }
        return builder.toString();
    }

    private static String lookupHierarchy(Class owner, String name) {
        // Probes the owner's supertypes in getHierarchy order and returns the first hit. Each
        // probe is a separate synchronized lookup, and each miss is cached under its own supertype
        // key, so repeated lookups do not hash again.
        ArrayList list = getHierarchy(owner);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            String superName = (String)list.get(i);
            String mapped = lookupByDigest(superName + name);
            if (mapped != null) {
                return mapped;
            }
        }
        // Null tells mapMethod and mapField to fall back to the name they were given.
        return null;
    }

    private static String mappedName(Class c) {
        // The override in classNames comes first; without one, int stays int and String[] becomes
        // [Ljava/lang/String;, which matches the slash form used for owners.
        if (classNames.containsKey(c)) {
            return (String)classNames.get(c);
        } else {
            return c.getName().replace('.', '/');
        }
    }

    private static ArrayList getHierarchy(Class ownerClass) {
        String className = ownerClass.getName();
        // The cache is keyed by runtime name, so classes that share a name share one list. Two
        // threads missing together each build a list, and the later put replaces the earlier one.
        ArrayList hierarchy = (ArrayList)hierarchyCache.get(className);
        if (hierarchy != null) {
            return hierarchy;
        } else {
            hierarchy = new ArrayList();
            // A fresh seen map for each build stops the walk from listing a supertype twice when
            // it is reached along more than one path.
            collectSupertypes(ownerClass, hierarchy, new ConcurrentHashMap());
            hierarchyCache.put(className, hierarchy);
            return hierarchy;
        }
    }

    /**
     * Depth-first walk: the whole superclass chain is listed first, and each class's interfaces
     * are added as the recursion unwinds, ending with clazz's own. For C extends B implements I,
     * where B implements J, the list is B, Object, J, I.
     */
    private static void collectSupertypes(Class clazz, ArrayList list, ConcurrentHashMap seen) {
        // getSuperclass returns null for interfaces, primitives and Object, which ends this branch
        // of the walk.
        Class superClass = clazz.getSuperclass();
        if (superClass != null && !seen.containsKey(superClass)) {
            list.add(internalName(superClass));
            seen.put(superClass, superClass);
            collectSupertypes(superClass, list, seen);
        }

        Class[] interfaces = clazz.getInterfaces();
        for (int i = 0; i < interfaces.length; i++) {
            Class iface = interfaces[i];
            // An interface already seen, such as one inherited along two paths, is skipped
            // together with its own super-interfaces.
            if (!seen.containsKey(iface)) {
                list.add(internalName(iface));
                seen.put(iface, iface);
                collectSupertypes(iface, list, seen);
            }
        }
    }

    /**
     * Uses the same slash conversion as the owner names in mapMethod and mapField, so supertype
     * keys line up with owner keys.
     */
    private static String internalName(Class clazz) {
        return clazz.getName().replace('.', '/');
    }

    // Decodes and caches an encoded string; the first char selects the offset for the two rolling keys.
    private static String decodeEncoded(int key, int seed) {
        // XOR with the constant and the 16-bit mask gives an index from 0 to 65535; a key of
        // 0xffffbf45 gives index 1. The index must lie within encodedStrings.
        final int index = (key ^ 0xffffbf44) & 0xffff;
        // Each slot is decoded on first use and reused afterwards; two threads arriving first
        // together may each decode it and store equal strings.
        if (ReflectionNameMapper.decodedStrings[index] == null) {
            final char[] cs = ReflectionNameMapper.encodedStrings[index].toCharArray();
            // Only the low byte of the first encoded char selects the offset, so values 0 to 254
            // use the table cases and 255 uses the default.
            final int b = cs[0] & 0xFF;
            int off;
            switch (b) {
                case 0: {
                    off = 40;
                    break;
                }
                case 1: {
                    off = 229;
                    break;
                }
                case 2: {
                    off = 100;
                    break;
                }
                case 3: {
                    off = 83;
                    break;
                }
                case 4: {
                    off = 206;
                    break;
                }
                case 5: {
                    off = 198;
                    break;
                }
                case 6: {
                    off = 71;
                    break;
                }
                case 7: {
                    off = 2;
                    break;
                }
                case 8: {
                    off = 254;
                    break;
                }
                case 9: {
                    off = 6;
                    break;
                }
                case 10: {
                    off = 189;
                    break;
                }
                case 11: {
                    off = 91;
                    break;
                }
                case 12: {
                    off = 23;
                    break;
                }
                case 13: {
                    off = 204;
                    break;
                }
                case 14: {
                    off = 112;
                    break;
                }
                case 15: {
                    off = 191;
                    break;
                }
                case 16: {
                    off = 81;
                    break;
                }
                case 17: {
                    off = 148;
                    break;
                }
                case 18: {
                    off = 79;
                    break;
                }
                case 19: {
                    off = 18;
                    break;
                }
                case 20: {
                    off = 30;
                    break;
                }
                case 21: {
                    off = 231;
                    break;
                }
                case 22: {
                    off = 180;
                    break;
                }
                case 23: {
                    off = 240;
                    break;
                }
                case 24: {
                    off = 26;
                    break;
                }
                case 25: {
                    off = 165;
                    break;
                }
                case 26: {
                    off = 252;
                    break;
                }
                case 27: {
                    off = 14;
                    break;
                }
                case 28: {
                    off = 215;
                    break;
                }
                case 29: {
                    off = 132;
                    break;
                }
                case 30: {
                    off = 32;
                    break;
                }
                case 31: {
                    off = 181;
                    break;
                }
                case 32: {
                    off = 55;
                    break;
                }
                case 33: {
                    off = 155;
                    break;
                }
                case 34: {
                    off = 182;
                    break;
                }
                case 35: {
                    off = 141;
                    break;
                }
                case 36: {
                    off = 88;
                    break;
                }
                case 37: {
                    off = 63;
                    break;
                }
                case 38: {
                    off = 76;
                    break;
                }
                case 39: {
                    off = 149;
                    break;
                }
                case 40: {
                    off = 253;
                    break;
                }
                case 41: {
                    off = 75;
                    break;
                }
                case 42: {
                    off = 190;
                    break;
                }
                case 43: {
                    off = 194;
                    break;
                }
                case 44: {
                    off = 211;
                    break;
                }
                case 45: {
                    off = 178;
                    break;
                }
                case 46: {
                    off = 192;
                    break;
                }
                case 47: {
                    off = 176;
                    break;
                }
                case 48: {
                    off = 152;
                    break;
                }
                case 49: {
                    off = 15;
                    break;
                }
                case 50: {
                    off = 188;
                    break;
                }
                case 51: {
                    off = 201;
                    break;
                }
                case 52: {
                    off = 92;
                    break;
                }
                case 53: {
                    off = 43;
                    break;
                }
                case 54: {
                    off = 45;
                    break;
                }
                case 55: {
                    off = 73;
                    break;
                }
                case 56: {
                    off = 186;
                    break;
                }
                case 57: {
                    off = 50;
                    break;
                }
                case 58: {
                    off = 242;
                    break;
                }
                case 59: {
                    off = 140;
                    break;
                }
                case 60: {
                    off = 217;
                    break;
                }
                case 61: {
                    off = 151;
                    break;
                }
                case 62: {
                    off = 107;
                    break;
                }
                case 63: {
                    off = 153;
                    break;
                }
                case 64: {
                    off = 119;
                    break;
                }
                case 65: {
                    off = 67;
                    break;
                }
                case 66: {
                    off = 144;
                    break;
                }
                case 67: {
                    off = 29;
                    break;
                }
                case 68: {
                    off = 171;
                    break;
                }
                case 69: {
                    off = 249;
                    break;
                }
                case 70: {
                    off = 51;
                    break;
                }
                case 71: {
                    off = 58;
                    break;
                }
                case 72: {
                    off = 68;
                    break;
                }
                case 73: {
                    off = 173;
                    break;
                }
                case 74: {
                    off = 219;
                    break;
                }
                case 75: {
                    off = 224;
                    break;
                }
                case 76: {
                    off = 35;
                    break;
                }
                case 77: {
                    off = 164;
                    break;
                }
                case 78: {
                    off = 89;
                    break;
                }
                case 79: {
                    off = 94;
                    break;
                }
                case 80: {
                    off = 80;
                    break;
                }
                case 81: {
                    off = 210;
                    break;
                }
                case 82: {
                    off = 37;
                    break;
                }
                case 83: {
                    off = 170;
                    break;
                }
                case 84: {
                    off = 39;
                    break;
                }
                case 85: {
                    off = 60;
                    break;
                }
                case 86: {
                    off = 9;
                    break;
                }
                case 87: {
                    off = 54;
                    break;
                }
                case 88: {
                    off = 218;
                    break;
                }
                case 89: {
                    off = 111;
                    break;
                }
                case 90: {
                    off = 78;
                    break;
                }
                case 91: {
                    off = 142;
                    break;
                }
                case 92: {
                    off = 207;
                    break;
                }
                case 93: {
                    off = 184;
                    break;
                }
                case 94: {
                    off = 203;
                    break;
                }
                case 95: {
                    off = 139;
                    break;
                }
                case 96: {
                    off = 124;
                    break;
                }
                case 97: {
                    off = 193;
                    break;
                }
                case 98: {
                    off = 13;
                    break;
                }
                case 99: {
                    off = 106;
                    break;
                }
                case 100: {
                    off = 31;
                    break;
                }
                case 101: {
                    off = 167;
                    break;
                }
                case 102: {
                    off = 44;
                    break;
                }
                case 103: {
                    off = 49;
                    break;
                }
                case 104: {
                    off = 156;
                    break;
                }
                case 105: {
                    off = 145;
                    break;
                }
                case 106: {
                    off = 59;
                    break;
                }
                case 107: {
                    off = 53;
                    break;
                }
                case 108: {
                    off = 74;
                    break;
                }
                case 109: {
                    off = 235;
                    break;
                }
                case 110: {
                    off = 129;
                    break;
                }
                case 111: {
                    off = 38;
                    break;
                }
                case 112: {
                    off = 93;
                    break;
                }
                case 113: {
                    off = 27;
                    break;
                }
                case 114: {
                    off = 225;
                    break;
                }
                case 115: {
                    off = 222;
                    break;
                }
                case 116: {
                    off = 157;
                    break;
                }
                case 117: {
                    off = 64;
                    break;
                }
                case 118: {
                    off = 19;
                    break;
                }
                case 119: {
                    off = 118;
                    break;
                }
                case 120: {
                    off = 197;
                    break;
                }
                case 121: {
                    off = 12;
                    break;
                }
                case 122: {
                    off = 177;
                    break;
                }
                case 123: {
                    off = 172;
                    break;
                }
                case 124: {
                    off = 136;
                    break;
                }
                case 125: {
                    off = 120;
                    break;
                }
                case 126: {
                    off = 87;
                    break;
                }
                case 127: {
                    off = 241;
                    break;
                }
                case 128: {
                    off = 187;
                    break;
                }
                case 129: {
                    off = 161;
                    break;
                }
                case 130: {
                    off = 96;
                    break;
                }
                case 131: {
                    off = 98;
                    break;
                }
                case 132: {
                    off = 146;
                    break;
                }
                case 133: {
                    off = 56;
                    break;
                }
                case 134: {
                    off = 245;
                    break;
                }
                case 135: {
                    off = 104;
                    break;
                }
                case 136: {
                    off = 41;
                    break;
                }
                case 137: {
                    off = 208;
                    break;
                }
                case 138: {
                    off = 110;
                    break;
                }
                case 139: {
                    off = 230;
                    break;
                }
                case 140: {
                    off = 202;
                    break;
                }
                case 141: {
                    off = 228;
                    break;
                }
                case 142: {
                    off = 109;
                    break;
                }
                case 143: {
                    off = 212;
                    break;
                }
                case 144: {
                    off = 138;
                    break;
                }
                case 145: {
                    off = 216;
                    break;
                }
                case 146: {
                    off = 234;
                    break;
                }
                case 147: {
                    off = 213;
                    break;
                }
                case 148: {
                    off = 128;
                    break;
                }
                case 149: {
                    off = 117;
                    break;
                }
                case 150: {
                    off = 125;
                    break;
                }
                case 151: {
                    off = 113;
                    break;
                }
                case 152: {
                    off = 25;
                    break;
                }
                case 153: {
                    off = 147;
                    break;
                }
                case 154: {
                    off = 69;
                    break;
                }
                case 155: {
                    off = 159;
                    break;
                }
                case 156: {
                    off = 131;
                    break;
                }
                case 157: {
                    off = 214;
                    break;
                }
                case 158: {
                    off = 5;
                    break;
                }
                case 159: {
                    off = 8;
                    break;
                }
                case 160: {
                    off = 116;
                    break;
                }
                case 161: {
                    off = 123;
                    break;
                }
                case 162: {
                    off = 122;
                    break;
                }
                case 163: {
                    off = 86;
                    break;
                }
                case 164: {
                    off = 42;
                    break;
                }
                case 165: {
                    off = 200;
                    break;
                }
                case 166: {
                    off = 17;
                    break;
                }
                case 167: {
                    off = 130;
                    break;
                }
                case 168: {
                    off = 0;
                    break;
                }
                case 169: {
                    off = 28;
                    break;
                }
                case 170: {
                    off = 57;
                    break;
                }
                case 171: {
                    off = 174;
                    break;
                }
                case 172: {
                    off = 247;
                    break;
                }
                case 173: {
                    off = 36;
                    break;
                }
                case 174: {
                    off = 34;
                    break;
                }
                case 175: {
                    off = 163;
                    break;
                }
                case 176: {
                    off = 154;
                    break;
                }
                case 177: {
                    off = 250;
                    break;
                }
                case 178: {
                    off = 166;
                    break;
                }
                case 179: {
                    off = 65;
                    break;
                }
                case 180: {
                    off = 134;
                    break;
                }
                case 181: {
                    off = 237;
                    break;
                }
                case 182: {
                    off = 158;
                    break;
                }
                case 183: {
                    off = 95;
                    break;
                }
                case 184: {
                    off = 46;
                    break;
                }
                case 185: {
                    off = 143;
                    break;
                }
                case 186: {
                    off = 72;
                    break;
                }
                case 187: {
                    off = 97;
                    break;
                }
                case 188: {
                    off = 238;
                    break;
                }
                case 189: {
                    off = 82;
                    break;
                }
                case 190: {
                    off = 101;
                    break;
                }
                case 191: {
                    off = 84;
                    break;
                }
                case 192: {
                    off = 137;
                    break;
                }
                case 193: {
                    off = 22;
                    break;
                }
                case 194: {
                    off = 3;
                    break;
                }
                case 195: {
                    off = 21;
                    break;
                }
                case 196: {
                    off = 7;
                    break;
                }
                case 197: {
                    off = 127;
                    break;
                }
                case 198: {
                    off = 24;
                    break;
                }
                case 199: {
                    off = 85;
                    break;
                }
                case 200: {
                    off = 150;
                    break;
                }
                case 201: {
                    off = 244;
                    break;
                }
                case 202: {
                    off = 108;
                    break;
                }
                case 203: {
                    off = 175;
                    break;
                }
                case 204: {
                    off = 227;
                    break;
                }
                case 205: {
                    off = 48;
                    break;
                }
                case 206: {
                    off = 209;
                    break;
                }
                case 207: {
                    off = 160;
                    break;
                }
                case 208: {
                    off = 133;
                    break;
                }
                case 209: {
                    off = 185;
                    break;
                }
                case 210: {
                    off = 11;
                    break;
                }
                case 211: {
                    off = 61;
                    break;
                }
                case 212: {
                    off = 126;
                    break;
                }
                case 213: {
                    off = 105;
                    break;
                }
                case 214: {
                    off = 179;
                    break;
                }
                case 215: {
                    off = 169;
                    break;
                }
                case 216: {
                    off = 70;
                    break;
                }
                case 217: {
                    off = 121;
                    break;
                }
                case 218: {
                    off = 221;
                    break;
                }
                case 219: {
                    off = 251;
                    break;
                }
                case 220: {
                    off = 47;
                    break;
                }
                case 221: {
                    off = 33;
                    break;
                }
                case 222: {
                    off = 16;
                    break;
                }
                case 223: {
                    off = 62;
                    break;
                }
                case 224: {
                    off = 77;
                    break;
                }
                case 225: {
                    off = 99;
                    break;
                }
                case 226: {
                    off = 183;
                    break;
                }
                case 227: {
                    off = 243;
                    break;
                }
                case 228: {
                    off = 102;
                    break;
                }
                case 229: {
                    off = 232;
                    break;
                }
                case 230: {
                    off = 195;
                    break;
                }
                case 231: {
                    off = 66;
                    break;
                }
                case 232: {
                    off = 135;
                    break;
                }
                case 233: {
                    off = 20;
                    break;
                }
                case 234: {
                    off = 220;
                    break;
                }
                case 235: {
                    off = 52;
                    break;
                }
                case 236: {
                    off = 1;
                    break;
                }
                case 237: {
                    off = 114;
                    break;
                }
                case 238: {
                    off = 255;
                    break;
                }
                case 239: {
                    off = 233;
                    break;
                }
                case 240: {
                    off = 248;
                    break;
                }
                case 241: {
                    off = 226;
                    break;
                }
                case 242: {
                    off = 162;
                    break;
                }
                case 243: {
                    off = 90;
                    break;
                }
                case 244: {
                    off = 205;
                    break;
                }
                case 245: {
                    off = 168;
                    break;
                }
                case 246: {
                    off = 236;
                    break;
                }
                case 247: {
                    off = 223;
                    break;
                }
                case 248: {
                    off = 239;
                    break;
                }
                case 249: {
                    off = 246;
                    break;
                }
                case 250: {
                    off = 199;
                    break;
                }
                case 251: {
                    off = 115;
                    break;
                }
                case 252: {
                    off = 4;
                    break;
                }
                case 253: {
                    off = 103;
                    break;
                }
                case 254: {
                    off = 196;
                    break;
                }
                // Reached only when b is 255, since b is masked to 0..255 and every other value
                // has its own case.
                default: {
                    off = 10;
                    break;
                }
            }
            // The seed's low byte minus off, wrapped into 0..255. With seed 0x1234 and off 40, k1
            // is 52-40=12.
            int k1 = (seed & 0xFF) - off;
            if (k1 < 0) {
                k1 += 256;
            }
            // The seed's second byte minus off, with the same wrap. With seed 0x1234 and off 40,
            // 18-40 is -22, so k2 is 234; seed bits above sixteen are ignored.
            int k2 = ((seed & 0xFFFF) >>> 8) - off;
            if (k2 < 0) {
                k2 += 256;
            }
            // Even positions use k1 and odd positions use k2; the first char is decoded too, even
            // though its encoded value chose off.
            for (int i = 0; i < cs.length; i++) {
                if (i % 2 == 0) {
                    cs[i] = (char) (cs[i] ^ k1);
                    // After each char the key is rotated right by three within eight bits, XORed
                    // with the decoded char and masked to a byte. For k1=12 and a decoded char of
                    // 65, the rotation gives 129 and the new k1 is 129^65=192.
                    k1 = (((k1 >>> 3) | (k1 << 5)) ^ cs[i]) & 0xFF;
                }
                else {
                    cs[i] = (char) (cs[i] ^ k2);
                    k2 = (((k2 >>> 3) | (k2 << 5)) ^ cs[i]) & 0xFF;
                }
            }
            // Interning makes equal decoded strings share one instance across slots and with
            // matching literals elsewhere in the program.
            ReflectionNameMapper.decodedStrings[index] = new String(cs).intern();
        }
        return ReflectionNameMapper.decodedStrings[index];
    }
}
