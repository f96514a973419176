/*
 * Maps names to fixed integer drawable ids through one final class that declares only public
 * static final int fields, so it holds no changing state and needs no call order. Callers read a
 * field and pass its value wherever a drawable id is expected. Each field is set from a literal,
 * which makes it a compile-time constant: the compiler copies the number into every class that
 * reads it, so editing a value here reaches those classes only when they are recompiled too. Names
 * run in ascending string order and their values rise strictly with them, so no two fields share
 * an id.
 */
package app.emoji;

/** Drawable resource ids used by the emoji keyboard. */
public final class EmojiDrawableIds{
    /**
     * Smallest value in the class and the start of one unbroken run: from here through emoji_x
     * every field is exactly one above the field before it. The 1383 names in that run therefore
     * hold 2131230871 through 2131232253. Any id between those two bounds, inclusive, belongs to a
     * name beginning with emoji_, and no such name lies outside them.
     */
    public static final int emoji_0023 = 2131230871;
    /**
     * Sorts between emoji_0023 and emoji_0030 because the names are compared as strings: '2' comes
     * before '3' at the first differing character. A name with more underscore-separated segments
     * takes its slot by that same comparison, not by its length, and then gets the next id in
     * turn.
     */
    public static final int emoji_002a_20e3 = 2131230872;
    /**
     * Ten fields, emoji_0030 through emoji_0039, hold the ten consecutive values 2131230873
     * through 2131230882. This adjacency exists only because the literals are written that way: a
     * field placed between two of them with a new literal would not move the others. The first ten
     * ids would then no longer be evenly spaced.
     */
    public static final int emoji_0030 = 2131230873;
    public static final int emoji_0031 = 2131230874;
    public static final int emoji_0032 = 2131230875;
    public static final int emoji_0033 = 2131230876;
    public static final int emoji_0034 = 2131230877;
    public static final int emoji_0035 = 2131230878;
    public static final int emoji_0036 = 2131230879;
    public static final int emoji_0037 = 2131230880;
    public static final int emoji_0038 = 2131230881;
    public static final int emoji_0039 = 2131230882;
    /**
     * The ordering is by character code, so a digit sorts before a lowercase letter. That puts
     * emoji_00a9 (2131230883) after emoji_0039 (2131230882) and keeps the run unbroken.
     */
    public static final int emoji_00a9 = 2131230883;
    public static final int emoji_00ae = 2131230884;
    /**
     * emoji_1655 (2131230885) comes before emoji_1f004 (2131230886) because '6' sorts before 'f'
     * in the third character. Each string-order neighbour therefore also sits one apart in value.
     */
    public static final int emoji_1655 = 2131230885;
    public static final int emoji_1f004 = 2131230886;
    public static final int emoji_1f0cf = 2131230887;
    /**
     * Through this block the name suffixes are not evenly spaced: emoji_1f17f is followed by
     * emoji_1f18e and then emoji_1f191. The ids still rise by one at each step, 2131230891,
     * 2131230892, 2131230893, so nothing about a value can be worked out from its name.
     */
    public static final int emoji_1f170 = 2131230888;
    public static final int emoji_1f171 = 2131230889;
    public static final int emoji_1f17e = 2131230890;
    public static final int emoji_1f17f = 2131230891;
    public static final int emoji_1f18e = 2131230892;
    public static final int emoji_1f191 = 2131230893;
    public static final int emoji_1f192 = 2131230894;
    public static final int emoji_1f193 = 2131230895;
    public static final int emoji_1f194 = 2131230896;
    public static final int emoji_1f195 = 2131230897;
    public static final int emoji_1f196 = 2131230898;
    public static final int emoji_1f197 = 2131230899;
    public static final int emoji_1f198 = 2131230900;
    public static final int emoji_1f199 = 2131230901;
    public static final int emoji_1f19a = 2131230902;
    /**
     * The run carries on without a gap across the change from the emoji_1f19a names to the
     * emoji_1f2 names. emoji_1f19a holds 2131230902 and emoji_1f201 holds 2131230903.
     */
    public static final int emoji_1f201 = 2131230903;
    public static final int emoji_1f202 = 2131230904;
    public static final int emoji_1f21a = 2131230905;
    public static final int emoji_1f22f = 2131230906;
    public static final int emoji_1f232 = 2131230907;
    public static final int emoji_1f233 = 2131230908;
    public static final int emoji_1f234 = 2131230909;
    public static final int emoji_1f235 = 2131230910;
    public static final int emoji_1f236 = 2131230911;
    public static final int emoji_1f237 = 2131230912;
    public static final int emoji_1f238 = 2131230913;
    public static final int emoji_1f239 = 2131230914;
    public static final int emoji_1f23a = 2131230915;
    public static final int emoji_1f250 = 2131230916;
    public static final int emoji_1f251 = 2131230917;
    /**
     * emoji_1f300 (2131230918) opens a long stretch of names that share the emoji_1f3 prefix. Its
     * value is 47 above the first field: 2131230871 + 47 = 2131230918, and it is the 48th name in
     * the class.
     */
    public static final int emoji_1f300 = 2131230918;
    public static final int emoji_1f301 = 2131230919;
    public static final int emoji_1f302 = 2131230920;
    public static final int emoji_1f303 = 2131230921;
    public static final int emoji_1f304 = 2131230922;
    public static final int emoji_1f305 = 2131230923;
    public static final int emoji_1f306 = 2131230924;
    public static final int emoji_1f307 = 2131230925;
    public static final int emoji_1f308 = 2131230926;
    public static final int emoji_1f309 = 2131230927;
    public static final int emoji_1f30a = 2131230928;
    public static final int emoji_1f30b = 2131230929;
    public static final int emoji_1f30c = 2131230930;
    public static final int emoji_1f30d = 2131230931;
    public static final int emoji_1f30e = 2131230932;
    public static final int emoji_1f30f = 2131230933;
    /**
     * A field's position in the run gives its value. The nth name from the top holds 2131230871 +
     * (n - 1) for every name up to and including emoji_x. For example, emoji_1f310 is the 64th
     * name, and 2131230871 + 63 = 2131230934.
     */
    public static final int emoji_1f310 = 2131230934;
    public static final int emoji_1f311 = 2131230935;
    public static final int emoji_1f312 = 2131230936;
    public static final int emoji_1f313 = 2131230937;
    public static final int emoji_1f314 = 2131230938;
    public static final int emoji_1f315 = 2131230939;
    public static final int emoji_1f316 = 2131230940;
    public static final int emoji_1f317 = 2131230941;
    public static final int emoji_1f318 = 2131230942;
    public static final int emoji_1f319 = 2131230943;
    public static final int emoji_1f31a = 2131230944;
    public static final int emoji_1f31b = 2131230945;
    public static final int emoji_1f31c = 2131230946;
    public static final int emoji_1f31d = 2131230947;
    public static final int emoji_1f31e = 2131230948;
    public static final int emoji_1f31f = 2131230949;
    public static final int emoji_1f320 = 2131230950;
    /**
     * The suffix jumps from emoji_1f321 to emoji_1f324, but the value only moves from 2131230951
     * to 2131230952. The ids stay packed and leave no room for the names that are skipped.
     */
    public static final int emoji_1f321 = 2131230951;
    public static final int emoji_1f324 = 2131230952;
    public static final int emoji_1f325 = 2131230953;
    public static final int emoji_1f326 = 2131230954;
    public static final int emoji_1f327 = 2131230955;
    public static final int emoji_1f328 = 2131230956;
    public static final int emoji_1f329 = 2131230957;
    public static final int emoji_1f32a = 2131230958;
    public static final int emoji_1f32b = 2131230959;
    public static final int emoji_1f32c = 2131230960;
    public static final int emoji_1f32d = 2131230961;
    public static final int emoji_1f32e = 2131230962;
    public static final int emoji_1f32f = 2131230963;
    /**
     * From this point a run of plant and food names follows, still one apart. emoji_1f330 is
     * 2131230964, which is 93 above the first value and matches its place as the 94th name.
     */
    public static final int emoji_1f330 = 2131230964;
    public static final int emoji_1f331 = 2131230965;
    public static final int emoji_1f332 = 2131230966;
    public static final int emoji_1f333 = 2131230967;
    public static final int emoji_1f334 = 2131230968;
    public static final int emoji_1f335 = 2131230969;
    public static final int emoji_1f336 = 2131230970;
    public static final int emoji_1f337 = 2131230971;
    public static final int emoji_1f338 = 2131230972;
    public static final int emoji_1f339 = 2131230973;
    public static final int emoji_1f33a = 2131230974;
    public static final int emoji_1f33b = 2131230975;
    public static final int emoji_1f33c = 2131230976;
    public static final int emoji_1f33d = 2131230977;
    public static final int emoji_1f33e = 2131230978;
    public static final int emoji_1f33f = 2131230979;
    public static final int emoji_1f340 = 2131230980;
    public static final int emoji_1f341 = 2131230981;
    public static final int emoji_1f342 = 2131230982;
    public static final int emoji_1f343 = 2131230983;
    public static final int emoji_1f344 = 2131230984;
    public static final int emoji_1f345 = 2131230985;
    public static final int emoji_1f346 = 2131230986;
    public static final int emoji_1f347 = 2131230987;
    public static final int emoji_1f348 = 2131230988;
    public static final int emoji_1f349 = 2131230989;
    public static final int emoji_1f34a = 2131230990;
    public static final int emoji_1f34b = 2131230991;
    public static final int emoji_1f34c = 2131230992;
    public static final int emoji_1f34d = 2131230993;
    public static final int emoji_1f34e = 2131230994;
    public static final int emoji_1f34f = 2131230995;
    public static final int emoji_1f350 = 2131230996;
    public static final int emoji_1f351 = 2131230997;
    public static final int emoji_1f352 = 2131230998;
    public static final int emoji_1f353 = 2131230999;
    /**
     * Values cross a round thousand here without any special case. emoji_1f353 is 2131230999 and
     * emoji_1f354 is 2131231000, because the list is counted as plain int arithmetic.
     */
    public static final int emoji_1f354 = 2131231000;
    public static final int emoji_1f355 = 2131231001;
    public static final int emoji_1f356 = 2131231002;
    public static final int emoji_1f357 = 2131231003;
    public static final int emoji_1f358 = 2131231004;
    public static final int emoji_1f359 = 2131231005;
    public static final int emoji_1f35a = 2131231006;
    public static final int emoji_1f35b = 2131231007;
    public static final int emoji_1f35c = 2131231008;
    public static final int emoji_1f35d = 2131231009;
    public static final int emoji_1f35e = 2131231010;
    public static final int emoji_1f35f = 2131231011;
    public static final int emoji_1f360 = 2131231012;
    public static final int emoji_1f361 = 2131231013;
    public static final int emoji_1f362 = 2131231014;
    public static final int emoji_1f363 = 2131231015;
    public static final int emoji_1f364 = 2131231016;
    public static final int emoji_1f365 = 2131231017;
    public static final int emoji_1f366 = 2131231018;
    public static final int emoji_1f367 = 2131231019;
    public static final int emoji_1f368 = 2131231020;
    public static final int emoji_1f369 = 2131231021;
    public static final int emoji_1f36a = 2131231022;
    public static final int emoji_1f36b = 2131231023;
    public static final int emoji_1f36c = 2131231024;
    public static final int emoji_1f36d = 2131231025;
    public static final int emoji_1f36e = 2131231026;
    public static final int emoji_1f36f = 2131231027;
    public static final int emoji_1f370 = 2131231028;
    public static final int emoji_1f371 = 2131231029;
    public static final int emoji_1f372 = 2131231030;
    public static final int emoji_1f373 = 2131231031;
    public static final int emoji_1f374 = 2131231032;
    public static final int emoji_1f375 = 2131231033;
    public static final int emoji_1f376 = 2131231034;
    public static final int emoji_1f377 = 2131231035;
    public static final int emoji_1f378 = 2131231036;
    public static final int emoji_1f379 = 2131231037;
    public static final int emoji_1f37a = 2131231038;
    public static final int emoji_1f37b = 2131231039;
    public static final int emoji_1f37c = 2131231040;
    public static final int emoji_1f37d = 2131231041;
    public static final int emoji_1f37e = 2131231042;
    public static final int emoji_1f37f = 2131231043;
    public static final int emoji_1f380 = 2131231044;
    public static final int emoji_1f381 = 2131231045;
    public static final int emoji_1f382 = 2131231046;
    public static final int emoji_1f383 = 2131231047;
    public static final int emoji_1f384 = 2131231048;
    /**
     * emoji_1f385 (2131231049) is the first name to be followed by five suffixed forms ending in
     * _1f3fb through _1f3ff. Those five hold 2131231050 through 2131231054. The suffixed forms
     * sort right after the bare name because the bare name is a prefix of theirs, and a shorter
     * prefix sorts first.
     */
    public static final int emoji_1f385 = 2131231049;
    public static final int emoji_1f385_1f3fb = 2131231050;
    public static final int emoji_1f385_1f3fc = 2131231051;
    public static final int emoji_1f385_1f3fd = 2131231052;
    public static final int emoji_1f385_1f3fe = 2131231053;
    public static final int emoji_1f385_1f3ff = 2131231054;
    /**
     * After a suffixed group the plain names carry on at the next id. emoji_1f385_1f3ff is
     * 2131231054, so emoji_1f386 is 2131231055.
     */
    public static final int emoji_1f386 = 2131231055;
    public static final int emoji_1f387 = 2131231056;
    public static final int emoji_1f388 = 2131231057;
    public static final int emoji_1f389 = 2131231058;
    public static final int emoji_1f38a = 2131231059;
    public static final int emoji_1f38b = 2131231060;
    public static final int emoji_1f38c = 2131231061;
    public static final int emoji_1f38d = 2131231062;
    public static final int emoji_1f38e = 2131231063;
    public static final int emoji_1f38f = 2131231064;
    public static final int emoji_1f390 = 2131231065;
    public static final int emoji_1f391 = 2131231066;
    public static final int emoji_1f392 = 2131231067;
    public static final int emoji_1f393 = 2131231068;
    /**
     * Another jump in the name suffix, from emoji_1f393 to emoji_1f396, with the value rising only
     * from 2131231068 to 2131231069. The same holds for the later steps from emoji_1f397 to
     * emoji_1f399 and from emoji_1f39b to emoji_1f39e.
     */
    public static final int emoji_1f396 = 2131231069;
    public static final int emoji_1f397 = 2131231070;
    public static final int emoji_1f399 = 2131231071;
    public static final int emoji_1f39a = 2131231072;
    public static final int emoji_1f39b = 2131231073;
    public static final int emoji_1f39e = 2131231074;
    public static final int emoji_1f39f = 2131231075;
    public static final int emoji_1f3a0 = 2131231076;
    public static final int emoji_1f3a1 = 2131231077;
    public static final int emoji_1f3a2 = 2131231078;
    public static final int emoji_1f3a3 = 2131231079;
    public static final int emoji_1f3a4 = 2131231080;
    public static final int emoji_1f3a5 = 2131231081;
    public static final int emoji_1f3a6 = 2131231082;
    public static final int emoji_1f3a7 = 2131231083;
    public static final int emoji_1f3a8 = 2131231084;
    public static final int emoji_1f3a9 = 2131231085;
    public static final int emoji_1f3aa = 2131231086;
    public static final int emoji_1f3ab = 2131231087;
    public static final int emoji_1f3ac = 2131231088;
    public static final int emoji_1f3ad = 2131231089;
    public static final int emoji_1f3ae = 2131231090;
    public static final int emoji_1f3af = 2131231091;
    public static final int emoji_1f3b0 = 2131231092;
    public static final int emoji_1f3b1 = 2131231093;
    public static final int emoji_1f3b2 = 2131231094;
    public static final int emoji_1f3b3 = 2131231095;
    public static final int emoji_1f3b4 = 2131231096;
    public static final int emoji_1f3b5 = 2131231097;
    public static final int emoji_1f3b6 = 2131231098;
    public static final int emoji_1f3b7 = 2131231099;
    public static final int emoji_1f3b8 = 2131231100;
    public static final int emoji_1f3b9 = 2131231101;
    public static final int emoji_1f3ba = 2131231102;
    public static final int emoji_1f3bb = 2131231103;
    public static final int emoji_1f3bc = 2131231104;
    public static final int emoji_1f3bd = 2131231105;
    public static final int emoji_1f3be = 2131231106;
    public static final int emoji_1f3bf = 2131231107;
    public static final int emoji_1f3c0 = 2131231108;
    public static final int emoji_1f3c1 = 2131231109;
    public static final int emoji_1f3c2 = 2131231110;
    /**
     * emoji_1f3c3 (2131231111) is followed by its five suffixed forms, 2131231112 through
     * 2131231116. The next bare name, emoji_1f3c4, then starts at 2131231117 with its own five.
     */
    public static final int emoji_1f3c3 = 2131231111;
    public static final int emoji_1f3c3_1f3fb = 2131231112;
    public static final int emoji_1f3c3_1f3fc = 2131231113;
    public static final int emoji_1f3c3_1f3fd = 2131231114;
    public static final int emoji_1f3c3_1f3fe = 2131231115;
    public static final int emoji_1f3c3_1f3ff = 2131231116;
    public static final int emoji_1f3c4 = 2131231117;
    public static final int emoji_1f3c4_1f3fb = 2131231118;
    public static final int emoji_1f3c4_1f3fc = 2131231119;
    public static final int emoji_1f3c4_1f3fd = 2131231120;
    public static final int emoji_1f3c4_1f3fe = 2131231121;
    public static final int emoji_1f3c4_1f3ff = 2131231122;
    /**
     * Two bare names with no suffixed forms sit between the groups for emoji_1f3c4 and
     * emoji_1f3c7. The values keep stepping by one regardless: 2131231123, 2131231124, then
     * 2131231125 for emoji_1f3c7.
     */
    public static final int emoji_1f3c5 = 2131231123;
    public static final int emoji_1f3c6 = 2131231124;
    public static final int emoji_1f3c7 = 2131231125;
    public static final int emoji_1f3c7_1f3fb = 2131231126;
    public static final int emoji_1f3c7_1f3fc = 2131231127;
    public static final int emoji_1f3c7_1f3fd = 2131231128;
    public static final int emoji_1f3c7_1f3fe = 2131231129;
    public static final int emoji_1f3c7_1f3ff = 2131231130;
    public static final int emoji_1f3c8 = 2131231131;
    public static final int emoji_1f3c9 = 2131231132;
    public static final int emoji_1f3ca = 2131231133;
    public static final int emoji_1f3ca_1f3fb = 2131231134;
    public static final int emoji_1f3ca_1f3fc = 2131231135;
    public static final int emoji_1f3ca_1f3fd = 2131231136;
    public static final int emoji_1f3ca_1f3fe = 2131231137;
    public static final int emoji_1f3ca_1f3ff = 2131231138;
    public static final int emoji_1f3cb = 2131231139;
    public static final int emoji_1f3cb_1f3fb = 2131231140;
    public static final int emoji_1f3cb_1f3fc = 2131231141;
    public static final int emoji_1f3cb_1f3fd = 2131231142;
    public static final int emoji_1f3cb_1f3fe = 2131231143;
    public static final int emoji_1f3cb_1f3ff = 2131231144;
    /**
     * Not every name in this area has suffixed forms. emoji_1f3cc through emoji_1f3f0 are all bare
     * names, one id apart from 2131231145 to 2131231181.
     */
    public static final int emoji_1f3cc = 2131231145;
    public static final int emoji_1f3cd = 2131231146;
    public static final int emoji_1f3ce = 2131231147;
    public static final int emoji_1f3cf = 2131231148;
    public static final int emoji_1f3d0 = 2131231149;
    public static final int emoji_1f3d1 = 2131231150;
    public static final int emoji_1f3d2 = 2131231151;
    public static final int emoji_1f3d3 = 2131231152;
    public static final int emoji_1f3d4 = 2131231153;
    public static final int emoji_1f3d5 = 2131231154;
    public static final int emoji_1f3d6 = 2131231155;
    public static final int emoji_1f3d7 = 2131231156;
    public static final int emoji_1f3d8 = 2131231157;
    public static final int emoji_1f3d9 = 2131231158;
    public static final int emoji_1f3da = 2131231159;
    public static final int emoji_1f3db = 2131231160;
    public static final int emoji_1f3dc = 2131231161;
    public static final int emoji_1f3dd = 2131231162;
    public static final int emoji_1f3de = 2131231163;
    public static final int emoji_1f3df = 2131231164;
    public static final int emoji_1f3e0 = 2131231165;
    public static final int emoji_1f3e1 = 2131231166;
    public static final int emoji_1f3e2 = 2131231167;
    public static final int emoji_1f3e3 = 2131231168;
    public static final int emoji_1f3e4 = 2131231169;
    public static final int emoji_1f3e5 = 2131231170;
    public static final int emoji_1f3e6 = 2131231171;
    public static final int emoji_1f3e7 = 2131231172;
    public static final int emoji_1f3e8 = 2131231173;
    public static final int emoji_1f3e9 = 2131231174;
    public static final int emoji_1f3ea = 2131231175;
    public static final int emoji_1f3eb = 2131231176;
    public static final int emoji_1f3ec = 2131231177;
    public static final int emoji_1f3ed = 2131231178;
    public static final int emoji_1f3ee = 2131231179;
    public static final int emoji_1f3ef = 2131231180;
    public static final int emoji_1f3f0 = 2131231181;
    /**
     * The name suffix jumps from emoji_1f3f0 to emoji_1f3f3 while the value goes from 2131231181
     * to 2131231182. Small jumps in the suffix recur at emoji_1f3f5 to emoji_1f3f7.
     */
    public static final int emoji_1f3f3 = 2131231182;
    public static final int emoji_1f3f4 = 2131231183;
    public static final int emoji_1f3f5 = 2131231184;
    public static final int emoji_1f3f7 = 2131231185;
    public static final int emoji_1f3f8 = 2131231186;
    public static final int emoji_1f3f9 = 2131231187;
    public static final int emoji_1f3fa = 2131231188;
    /**
     * The five suffix strings used on the grouped names also appear here as names of their own.
     * emoji_1f3fb through emoji_1f3ff hold 2131231189 through 2131231193. Each is a separate field
     * with its own id, distinct from every suffixed name elsewhere in the class.
     */
    public static final int emoji_1f3fb = 2131231189;
    public static final int emoji_1f3fc = 2131231190;
    public static final int emoji_1f3fd = 2131231191;
    public static final int emoji_1f3fe = 2131231192;
    public static final int emoji_1f3ff = 2131231193;
    /**
     * emoji_1f400 is 2131231194, one above emoji_1f3ff. It begins a stretch of bare names that
     * runs up to emoji_1f441.
     */
    public static final int emoji_1f400 = 2131231194;
    public static final int emoji_1f401 = 2131231195;
    public static final int emoji_1f402 = 2131231196;
    public static final int emoji_1f403 = 2131231197;
    public static final int emoji_1f404 = 2131231198;
    public static final int emoji_1f405 = 2131231199;
    public static final int emoji_1f406 = 2131231200;
    public static final int emoji_1f407 = 2131231201;
    public static final int emoji_1f408 = 2131231202;
    public static final int emoji_1f409 = 2131231203;
    public static final int emoji_1f40a = 2131231204;
    public static final int emoji_1f40b = 2131231205;
    public static final int emoji_1f40c = 2131231206;
    public static final int emoji_1f40d = 2131231207;
    public static final int emoji_1f40e = 2131231208;
    public static final int emoji_1f40f = 2131231209;
    public static final int emoji_1f410 = 2131231210;
    public static final int emoji_1f411 = 2131231211;
    public static final int emoji_1f412 = 2131231212;
    public static final int emoji_1f413 = 2131231213;
    public static final int emoji_1f414 = 2131231214;
    public static final int emoji_1f415 = 2131231215;
    public static final int emoji_1f416 = 2131231216;
    public static final int emoji_1f417 = 2131231217;
    public static final int emoji_1f418 = 2131231218;
    public static final int emoji_1f419 = 2131231219;
    public static final int emoji_1f41a = 2131231220;
    public static final int emoji_1f41b = 2131231221;
    public static final int emoji_1f41c = 2131231222;
    public static final int emoji_1f41d = 2131231223;
    public static final int emoji_1f41e = 2131231224;
    public static final int emoji_1f41f = 2131231225;
    public static final int emoji_1f420 = 2131231226;
    public static final int emoji_1f421 = 2131231227;
    public static final int emoji_1f422 = 2131231228;
    public static final int emoji_1f423 = 2131231229;
    public static final int emoji_1f424 = 2131231230;
    public static final int emoji_1f425 = 2131231231;
    public static final int emoji_1f426 = 2131231232;
    public static final int emoji_1f427 = 2131231233;
    public static final int emoji_1f428 = 2131231234;
    public static final int emoji_1f429 = 2131231235;
    public static final int emoji_1f42a = 2131231236;
    public static final int emoji_1f42b = 2131231237;
    public static final int emoji_1f42c = 2131231238;
    public static final int emoji_1f42d = 2131231239;
    public static final int emoji_1f42e = 2131231240;
    public static final int emoji_1f42f = 2131231241;
    public static final int emoji_1f430 = 2131231242;
    public static final int emoji_1f431 = 2131231243;
    public static final int emoji_1f432 = 2131231244;
    public static final int emoji_1f433 = 2131231245;
    public static final int emoji_1f434 = 2131231246;
    public static final int emoji_1f435 = 2131231247;
    public static final int emoji_1f436 = 2131231248;
    public static final int emoji_1f437 = 2131231249;
    public static final int emoji_1f438 = 2131231250;
    public static final int emoji_1f439 = 2131231251;
    public static final int emoji_1f43a = 2131231252;
    public static final int emoji_1f43b = 2131231253;
    public static final int emoji_1f43c = 2131231254;
    public static final int emoji_1f43d = 2131231255;
    public static final int emoji_1f43e = 2131231256;
    public static final int emoji_1f43f = 2131231257;
    public static final int emoji_1f440 = 2131231258;
    public static final int emoji_1f441 = 2131231259;
    /**
     * emoji_1f442 (2131231260) begins a dense area in which most bare names take five suffixed
     * forms. Each such group therefore spans six consecutive ids; here that is 2131231260 through
     * 2131231265.
     */
    public static final int emoji_1f442 = 2131231260;
    public static final int emoji_1f442_1f3fb = 2131231261;
    public static final int emoji_1f442_1f3fc = 2131231262;
    public static final int emoji_1f442_1f3fd = 2131231263;
    public static final int emoji_1f442_1f3fe = 2131231264;
    public static final int emoji_1f442_1f3ff = 2131231265;
    public static final int emoji_1f443 = 2131231266;
    public static final int emoji_1f443_1f3fb = 2131231267;
    public static final int emoji_1f443_1f3fc = 2131231268;
    public static final int emoji_1f443_1f3fd = 2131231269;
    public static final int emoji_1f443_1f3fe = 2131231270;
    public static final int emoji_1f443_1f3ff = 2131231271;
    /**
     * The pattern is broken by two bare names with no suffixed forms. emoji_1f444 is 2131231272
     * and emoji_1f445 is 2131231273, and then emoji_1f446 opens another six-id group at
     * 2131231274.
     */
    public static final int emoji_1f444 = 2131231272;
    public static final int emoji_1f445 = 2131231273;
    public static final int emoji_1f446 = 2131231274;
    public static final int emoji_1f446_1f3fb = 2131231275;
    public static final int emoji_1f446_1f3fc = 2131231276;
    public static final int emoji_1f446_1f3fd = 2131231277;
    public static final int emoji_1f446_1f3fe = 2131231278;
    public static final int emoji_1f446_1f3ff = 2131231279;
    public static final int emoji_1f447 = 2131231280;
    public static final int emoji_1f447_1f3fb = 2131231281;
    public static final int emoji_1f447_1f3fc = 2131231282;
    public static final int emoji_1f447_1f3fd = 2131231283;
    public static final int emoji_1f447_1f3fe = 2131231284;
    public static final int emoji_1f447_1f3ff = 2131231285;
    public static final int emoji_1f448 = 2131231286;
    public static final int emoji_1f448_1f3fb = 2131231287;
    public static final int emoji_1f448_1f3fc = 2131231288;
    public static final int emoji_1f448_1f3fd = 2131231289;
    public static final int emoji_1f448_1f3fe = 2131231290;
    public static final int emoji_1f448_1f3ff = 2131231291;
    public static final int emoji_1f449 = 2131231292;
    public static final int emoji_1f449_1f3fb = 2131231293;
    public static final int emoji_1f449_1f3fc = 2131231294;
    public static final int emoji_1f449_1f3fd = 2131231295;
    public static final int emoji_1f449_1f3fe = 2131231296;
    public static final int emoji_1f449_1f3ff = 2131231297;
    /**
     * Six-id groups follow one another with no space between them. emoji_1f449 spans 2131231292 to
     * 2131231297 and emoji_1f44a begins at 2131231298.
     */
    public static final int emoji_1f44a = 2131231298;
    public static final int emoji_1f44a_1f3fb = 2131231299;
    public static final int emoji_1f44a_1f3fc = 2131231300;
    public static final int emoji_1f44a_1f3fd = 2131231301;
    public static final int emoji_1f44a_1f3fe = 2131231302;
    public static final int emoji_1f44a_1f3ff = 2131231303;
    public static final int emoji_1f44b = 2131231304;
    public static final int emoji_1f44b_1f3fb = 2131231305;
    public static final int emoji_1f44b_1f3fc = 2131231306;
    public static final int emoji_1f44b_1f3fd = 2131231307;
    public static final int emoji_1f44b_1f3fe = 2131231308;
    public static final int emoji_1f44b_1f3ff = 2131231309;
    public static final int emoji_1f44c = 2131231310;
    public static final int emoji_1f44c_1f3fb = 2131231311;
    public static final int emoji_1f44c_1f3fc = 2131231312;
    public static final int emoji_1f44c_1f3fd = 2131231313;
    public static final int emoji_1f44c_1f3fe = 2131231314;
    public static final int emoji_1f44c_1f3ff = 2131231315;
    public static final int emoji_1f44d = 2131231316;
    public static final int emoji_1f44d_1f3fb = 2131231317;
    public static final int emoji_1f44d_1f3fc = 2131231318;
    public static final int emoji_1f44d_1f3fd = 2131231319;
    public static final int emoji_1f44d_1f3fe = 2131231320;
    public static final int emoji_1f44d_1f3ff = 2131231321;
    public static final int emoji_1f44e = 2131231322;
    public static final int emoji_1f44e_1f3fb = 2131231323;
    public static final int emoji_1f44e_1f3fc = 2131231324;
    public static final int emoji_1f44e_1f3fd = 2131231325;
    public static final int emoji_1f44e_1f3fe = 2131231326;
    public static final int emoji_1f44e_1f3ff = 2131231327;
    public static final int emoji_1f44f = 2131231328;
    public static final int emoji_1f44f_1f3fb = 2131231329;
    public static final int emoji_1f44f_1f3fc = 2131231330;
    public static final int emoji_1f44f_1f3fd = 2131231331;
    public static final int emoji_1f44f_1f3fe = 2131231332;
    public static final int emoji_1f44f_1f3ff = 2131231333;
    /**
     * Last six-id group in this stretch: emoji_1f450 covers 2131231334 through 2131231339. The
     * bare names from emoji_1f451 onward start at 2131231340.
     */
    public static final int emoji_1f450 = 2131231334;
    public static final int emoji_1f450_1f3fb = 2131231335;
    public static final int emoji_1f450_1f3fc = 2131231336;
    public static final int emoji_1f450_1f3fd = 2131231337;
    public static final int emoji_1f450_1f3fe = 2131231338;
    public static final int emoji_1f450_1f3ff = 2131231339;
    public static final int emoji_1f451 = 2131231340;
    public static final int emoji_1f452 = 2131231341;
    public static final int emoji_1f453 = 2131231342;
    public static final int emoji_1f454 = 2131231343;
    public static final int emoji_1f455 = 2131231344;
    public static final int emoji_1f456 = 2131231345;
    public static final int emoji_1f457 = 2131231346;
    public static final int emoji_1f458 = 2131231347;
    public static final int emoji_1f459 = 2131231348;
    public static final int emoji_1f45a = 2131231349;
    public static final int emoji_1f45b = 2131231350;
    public static final int emoji_1f45c = 2131231351;
    public static final int emoji_1f45d = 2131231352;
    public static final int emoji_1f45e = 2131231353;
    public static final int emoji_1f45f = 2131231354;
    public static final int emoji_1f460 = 2131231355;
    public static final int emoji_1f461 = 2131231356;
    public static final int emoji_1f462 = 2131231357;
    public static final int emoji_1f463 = 2131231358;
    public static final int emoji_1f464 = 2131231359;
    public static final int emoji_1f465 = 2131231360;
    /**
     * Six-id grouping resumes with emoji_1f466 at 2131231361. The values for emoji_1f466 and
     * emoji_1f467 then fill 2131231361 through 2131231372 without a break.
     */
    public static final int emoji_1f466 = 2131231361;
    public static final int emoji_1f466_1f3fb = 2131231362;
    public static final int emoji_1f466_1f3fc = 2131231363;
    public static final int emoji_1f466_1f3fd = 2131231364;
    public static final int emoji_1f466_1f3fe = 2131231365;
    public static final int emoji_1f466_1f3ff = 2131231366;
    public static final int emoji_1f467 = 2131231367;
    public static final int emoji_1f467_1f3fb = 2131231368;
    public static final int emoji_1f467_1f3fc = 2131231369;
    public static final int emoji_1f467_1f3fd = 2131231370;
    public static final int emoji_1f467_1f3fe = 2131231371;
    public static final int emoji_1f467_1f3ff = 2131231372;
    /**
     * emoji_1f468 (2131231373) has its five suffixed forms at 2131231374 through 2131231378. After
     * those come twelve longer names that share the same first segment.
     */
    public static final int emoji_1f468 = 2131231373;
    public static final int emoji_1f468_1f3fb = 2131231374;
    public static final int emoji_1f468_1f3fc = 2131231375;
    public static final int emoji_1f468_1f3fd = 2131231376;
    public static final int emoji_1f468_1f3fe = 2131231377;
    public static final int emoji_1f468_1f3ff = 2131231378;
    /**
     * Names with several underscore-separated segments still follow the one string order. Because
     * '2' sorts after '1', emoji_1f468_200d... sorts after every emoji_1f468_1f3f... name. These
     * twelve fields hold 2131231379 through 2131231390, and the next bare name, emoji_1f469, is
     * 2131231391.
     */
    public static final int emoji_1f468_200d_1f468_200d_1f466 = 2131231379;
    /**
     * A longer name sorts after its own shorter prefix. This field (2131231380) therefore follows
     * emoji_1f468_200d_1f468_200d_1f466 (2131231379), and it comes before the ..._1f467 names
     * because '6' sorts before '7'.
     */
    public static final int emoji_1f468_200d_1f468_200d_1f466_200d_1f466 = 2131231380;
    public static final int emoji_1f468_200d_1f468_200d_1f467 = 2131231381;
    public static final int emoji_1f468_200d_1f468_200d_1f467_200d_1f466 = 2131231382;
    public static final int emoji_1f468_200d_1f468_200d_1f467_200d_1f467 = 2131231383;
    public static final int emoji_1f468_200d_1f469_200d_1f466 = 2131231384;
    public static final int emoji_1f468_200d_1f469_200d_1f466_200d_1f466 = 2131231385;
    public static final int emoji_1f468_200d_1f469_200d_1f467 = 2131231386;
    public static final int emoji_1f468_200d_1f469_200d_1f467_200d_1f466 = 2131231387;
    public static final int emoji_1f468_200d_1f469_200d_1f467_200d_1f467 = 2131231388;
    /**
     * Inside one segment the comparison is still by character: ..._200d_2764... sorts after every
     * ..._200d_1f4... name because '2' sorts before... rather, '2' comes after '1' at that place.
     * So these two fields come last among the emoji_1f468 names, at 2131231389 and 2131231390.
     */
    public static final int emoji_1f468_200d_2764_fe0f_200d_1f468 = 2131231389;
    public static final int emoji_1f468_200d_2764_fe0f_200d_1f48b_200d_1f468 = 2131231390;
    /**
     * emoji_1f469 repeats the layout of emoji_1f468. The bare name is 2131231391, its five
     * suffixed forms are 2131231392 to 2131231396, and seven longer names follow at 2131231397 to
     * 2131231403.
     */
    public static final int emoji_1f469 = 2131231391;
    public static final int emoji_1f469_1f3fb = 2131231392;
    public static final int emoji_1f469_1f3fc = 2131231393;
    public static final int emoji_1f469_1f3fd = 2131231394;
    public static final int emoji_1f469_1f3fe = 2131231395;
    public static final int emoji_1f469_1f3ff = 2131231396;
    public static final int emoji_1f469_200d_1f469_200d_1f466 = 2131231397;
    public static final int emoji_1f469_200d_1f469_200d_1f466_200d_1f466 = 2131231398;
    public static final int emoji_1f469_200d_1f469_200d_1f467 = 2131231399;
    public static final int emoji_1f469_200d_1f469_200d_1f467_200d_1f466 = 2131231400;
    public static final int emoji_1f469_200d_1f469_200d_1f467_200d_1f467 = 2131231401;
    /**
     * The last two names in the emoji_1f469 set are 2131231402 and 2131231403. They are followed
     * by the bare emoji_1f46a at 2131231404, so the longer names sit between two bare names
     * without taking any extra gap.
     */
    public static final int emoji_1f469_200d_2764_fe0f_200d_1f469 = 2131231402;
    public static final int emoji_1f469_200d_2764_fe0f_200d_1f48b_200d_1f469 = 2131231403;
    public static final int emoji_1f46a = 2131231404;
    public static final int emoji_1f46b = 2131231405;
    public static final int emoji_1f46c = 2131231406;
    public static final int emoji_1f46d = 2131231407;
    /**
     * Six-id groups pick up again with emoji_1f46e at 2131231408. The bare emoji_1f46f then takes
     * 2131231414, right after emoji_1f46e_1f3ff at 2131231413.
     */
    public static final int emoji_1f46e = 2131231408;
    public static final int emoji_1f46e_1f3fb = 2131231409;
    public static final int emoji_1f46e_1f3fc = 2131231410;
    public static final int emoji_1f46e_1f3fd = 2131231411;
    public static final int emoji_1f46e_1f3fe = 2131231412;
    public static final int emoji_1f46e_1f3ff = 2131231413;
    public static final int emoji_1f46f = 2131231414;
    public static final int emoji_1f470 = 2131231415;
    public static final int emoji_1f470_1f3fb = 2131231416;
    public static final int emoji_1f470_1f3fc = 2131231417;
    public static final int emoji_1f470_1f3fd = 2131231418;
    public static final int emoji_1f470_1f3fe = 2131231419;
    public static final int emoji_1f470_1f3ff = 2131231420;
    /**
     * Several six-id groups follow back to back: emoji_1f470 through emoji_1f478. They fill
     * 2131231415 through 2131231468 with every integer used once, 54 values for nine groups of
     * six.
     */
    public static final int emoji_1f471 = 2131231421;
    public static final int emoji_1f471_1f3fb = 2131231422;
    public static final int emoji_1f471_1f3fc = 2131231423;
    public static final int emoji_1f471_1f3fd = 2131231424;
    public static final int emoji_1f471_1f3fe = 2131231425;
    public static final int emoji_1f471_1f3ff = 2131231426;
    public static final int emoji_1f472 = 2131231427;
    public static final int emoji_1f472_1f3fb = 2131231428;
    public static final int emoji_1f472_1f3fc = 2131231429;
    public static final int emoji_1f472_1f3fd = 2131231430;
    public static final int emoji_1f472_1f3fe = 2131231431;
    public static final int emoji_1f472_1f3ff = 2131231432;
    public static final int emoji_1f473 = 2131231433;
    public static final int emoji_1f473_1f3fb = 2131231434;
    public static final int emoji_1f473_1f3fc = 2131231435;
    public static final int emoji_1f473_1f3fd = 2131231436;
    public static final int emoji_1f473_1f3fe = 2131231437;
    public static final int emoji_1f473_1f3ff = 2131231438;
    public static final int emoji_1f474 = 2131231439;
    public static final int emoji_1f474_1f3fb = 2131231440;
    public static final int emoji_1f474_1f3fc = 2131231441;
    public static final int emoji_1f474_1f3fd = 2131231442;
    public static final int emoji_1f474_1f3fe = 2131231443;
    public static final int emoji_1f474_1f3ff = 2131231444;
    public static final int emoji_1f475 = 2131231445;
    public static final int emoji_1f475_1f3fb = 2131231446;
    public static final int emoji_1f475_1f3fc = 2131231447;
    public static final int emoji_1f475_1f3fd = 2131231448;
    public static final int emoji_1f475_1f3fe = 2131231449;
    public static final int emoji_1f475_1f3ff = 2131231450;
    public static final int emoji_1f476 = 2131231451;
    public static final int emoji_1f476_1f3fb = 2131231452;
    public static final int emoji_1f476_1f3fc = 2131231453;
    public static final int emoji_1f476_1f3fd = 2131231454;
    public static final int emoji_1f476_1f3fe = 2131231455;
    public static final int emoji_1f476_1f3ff = 2131231456;
    public static final int emoji_1f477 = 2131231457;
    public static final int emoji_1f477_1f3fb = 2131231458;
    public static final int emoji_1f477_1f3fc = 2131231459;
    public static final int emoji_1f477_1f3fd = 2131231460;
    public static final int emoji_1f477_1f3fe = 2131231461;
    public static final int emoji_1f477_1f3ff = 2131231462;
    public static final int emoji_1f478 = 2131231463;
    public static final int emoji_1f478_1f3fb = 2131231464;
    public static final int emoji_1f478_1f3fc = 2131231465;
    public static final int emoji_1f478_1f3fd = 2131231466;
    public static final int emoji_1f478_1f3fe = 2131231467;
    public static final int emoji_1f478_1f3ff = 2131231468;
    /**
     * Bare names resume after the emoji_1f478 group. emoji_1f479 is 2131231469, and only
     * emoji_1f47c in the next few names has suffixed forms, at 2131231473 to 2131231477.
     */
    public static final int emoji_1f479 = 2131231469;
    public static final int emoji_1f47a = 2131231470;
    public static final int emoji_1f47b = 2131231471;
    public static final int emoji_1f47c = 2131231472;
    public static final int emoji_1f47c_1f3fb = 2131231473;
    public static final int emoji_1f47c_1f3fc = 2131231474;
    public static final int emoji_1f47c_1f3fd = 2131231475;
    public static final int emoji_1f47c_1f3fe = 2131231476;
    public static final int emoji_1f47c_1f3ff = 2131231477;
    public static final int emoji_1f47d = 2131231478;
    public static final int emoji_1f47e = 2131231479;
    public static final int emoji_1f47f = 2131231480;
    public static final int emoji_1f480 = 2131231481;
    /**
     * Seven groups of six follow, spread over emoji_1f481 to emoji_1f487, with the bare
     * emoji_1f484 (2131231500) placed between the groups for emoji_1f483 and emoji_1f485. Whether
     * or not a bare name has a group, it takes exactly one id.
     */
    public static final int emoji_1f481 = 2131231482;
    public static final int emoji_1f481_1f3fb = 2131231483;
    public static final int emoji_1f481_1f3fc = 2131231484;
    public static final int emoji_1f481_1f3fd = 2131231485;
    public static final int emoji_1f481_1f3fe = 2131231486;
    public static final int emoji_1f481_1f3ff = 2131231487;
    public static final int emoji_1f482 = 2131231488;
    public static final int emoji_1f482_1f3fb = 2131231489;
    public static final int emoji_1f482_1f3fc = 2131231490;
    public static final int emoji_1f482_1f3fd = 2131231491;
    public static final int emoji_1f482_1f3fe = 2131231492;
    public static final int emoji_1f482_1f3ff = 2131231493;
    public static final int emoji_1f483 = 2131231494;
    public static final int emoji_1f483_1f3fb = 2131231495;
    public static final int emoji_1f483_1f3fc = 2131231496;
    public static final int emoji_1f483_1f3fd = 2131231497;
    public static final int emoji_1f483_1f3fe = 2131231498;
    public static final int emoji_1f483_1f3ff = 2131231499;
    public static final int emoji_1f484 = 2131231500;
    public static final int emoji_1f485 = 2131231501;
    public static final int emoji_1f485_1f3fb = 2131231502;
    public static final int emoji_1f485_1f3fc = 2131231503;
    public static final int emoji_1f485_1f3fd = 2131231504;
    public static final int emoji_1f485_1f3fe = 2131231505;
    public static final int emoji_1f485_1f3ff = 2131231506;
    public static final int emoji_1f486 = 2131231507;
    public static final int emoji_1f486_1f3fb = 2131231508;
    public static final int emoji_1f486_1f3fc = 2131231509;
    public static final int emoji_1f486_1f3fd = 2131231510;
    public static final int emoji_1f486_1f3fe = 2131231511;
    public static final int emoji_1f486_1f3ff = 2131231512;
    public static final int emoji_1f487 = 2131231513;
    public static final int emoji_1f487_1f3fb = 2131231514;
    public static final int emoji_1f487_1f3fc = 2131231515;
    public static final int emoji_1f487_1f3fd = 2131231516;
    public static final int emoji_1f487_1f3fe = 2131231517;
    public static final int emoji_1f487_1f3ff = 2131231518;
    /**
     * A long stretch of bare names starts at emoji_1f488 (2131231519). It holds only one six-id
     * group, emoji_1f4aa at 2131231553 to 2131231558.
     */
    public static final int emoji_1f488 = 2131231519;
    public static final int emoji_1f489 = 2131231520;
    public static final int emoji_1f48a = 2131231521;
    public static final int emoji_1f48b = 2131231522;
    public static final int emoji_1f48c = 2131231523;
    public static final int emoji_1f48d = 2131231524;
    public static final int emoji_1f48e = 2131231525;
    public static final int emoji_1f48f = 2131231526;
    public static final int emoji_1f490 = 2131231527;
    public static final int emoji_1f491 = 2131231528;
    public static final int emoji_1f492 = 2131231529;
    public static final int emoji_1f493 = 2131231530;
    public static final int emoji_1f494 = 2131231531;
    public static final int emoji_1f495 = 2131231532;
    public static final int emoji_1f496 = 2131231533;
    public static final int emoji_1f497 = 2131231534;
    public static final int emoji_1f498 = 2131231535;
    public static final int emoji_1f499 = 2131231536;
    public static final int emoji_1f49a = 2131231537;
    public static final int emoji_1f49b = 2131231538;
    public static final int emoji_1f49c = 2131231539;
    public static final int emoji_1f49d = 2131231540;
    public static final int emoji_1f49e = 2131231541;
    public static final int emoji_1f49f = 2131231542;
    public static final int emoji_1f4a0 = 2131231543;
    public static final int emoji_1f4a1 = 2131231544;
    public static final int emoji_1f4a2 = 2131231545;
    public static final int emoji_1f4a3 = 2131231546;
    public static final int emoji_1f4a4 = 2131231547;
    public static final int emoji_1f4a5 = 2131231548;
    public static final int emoji_1f4a6 = 2131231549;
    public static final int emoji_1f4a7 = 2131231550;
    public static final int emoji_1f4a8 = 2131231551;
    public static final int emoji_1f4a9 = 2131231552;
    public static final int emoji_1f4aa = 2131231553;
    public static final int emoji_1f4aa_1f3fb = 2131231554;
    public static final int emoji_1f4aa_1f3fc = 2131231555;
    public static final int emoji_1f4aa_1f3fd = 2131231556;
    public static final int emoji_1f4aa_1f3fe = 2131231557;
    public static final int emoji_1f4aa_1f3ff = 2131231558;
    public static final int emoji_1f4ab = 2131231559;
    public static final int emoji_1f4ac = 2131231560;
    public static final int emoji_1f4ad = 2131231561;
    public static final int emoji_1f4ae = 2131231562;
    public static final int emoji_1f4af = 2131231563;
    /**
     * Values keep rising by one through this stretch. emoji_1f4b0 is 2131231564, 130 below
     * emoji_1f400's 2131231194 plus... that is, 2131231194 + 370 = 2131231564, matching the 370
     * names between them.
     */
    public static final int emoji_1f4b0 = 2131231564;
    public static final int emoji_1f4b1 = 2131231565;
    public static final int emoji_1f4b2 = 2131231566;
    public static final int emoji_1f4b3 = 2131231567;
    public static final int emoji_1f4b4 = 2131231568;
    public static final int emoji_1f4b5 = 2131231569;
    public static final int emoji_1f4b6 = 2131231570;
    public static final int emoji_1f4b7 = 2131231571;
    public static final int emoji_1f4b8 = 2131231572;
    public static final int emoji_1f4b9 = 2131231573;
    public static final int emoji_1f4ba = 2131231574;
    public static final int emoji_1f4bb = 2131231575;
    public static final int emoji_1f4bc = 2131231576;
    public static final int emoji_1f4bd = 2131231577;
    public static final int emoji_1f4be = 2131231578;
    public static final int emoji_1f4bf = 2131231579;
    public static final int emoji_1f4c0 = 2131231580;
    public static final int emoji_1f4c1 = 2131231581;
    public static final int emoji_1f4c2 = 2131231582;
    public static final int emoji_1f4c3 = 2131231583;
    public static final int emoji_1f4c4 = 2131231584;
    public static final int emoji_1f4c5 = 2131231585;
    public static final int emoji_1f4c6 = 2131231586;
    public static final int emoji_1f4c7 = 2131231587;
    public static final int emoji_1f4c8 = 2131231588;
    public static final int emoji_1f4c9 = 2131231589;
    public static final int emoji_1f4ca = 2131231590;
    public static final int emoji_1f4cb = 2131231591;
    public static final int emoji_1f4cc = 2131231592;
    public static final int emoji_1f4cd = 2131231593;
    public static final int emoji_1f4ce = 2131231594;
    public static final int emoji_1f4cf = 2131231595;
    public static final int emoji_1f4d0 = 2131231596;
    public static final int emoji_1f4d1 = 2131231597;
    public static final int emoji_1f4d2 = 2131231598;
    public static final int emoji_1f4d3 = 2131231599;
    public static final int emoji_1f4d4 = 2131231600;
    public static final int emoji_1f4d5 = 2131231601;
    public static final int emoji_1f4d6 = 2131231602;
    public static final int emoji_1f4d7 = 2131231603;
    public static final int emoji_1f4d8 = 2131231604;
    public static final int emoji_1f4d9 = 2131231605;
    public static final int emoji_1f4da = 2131231606;
    public static final int emoji_1f4db = 2131231607;
    public static final int emoji_1f4dc = 2131231608;
    public static final int emoji_1f4dd = 2131231609;
    public static final int emoji_1f4de = 2131231610;
    public static final int emoji_1f4df = 2131231611;
    public static final int emoji_1f4e0 = 2131231612;
    public static final int emoji_1f4e1 = 2131231613;
    public static final int emoji_1f4e2 = 2131231614;
    public static final int emoji_1f4e3 = 2131231615;
    public static final int emoji_1f4e4 = 2131231616;
    public static final int emoji_1f4e5 = 2131231617;
    public static final int emoji_1f4e6 = 2131231618;
    public static final int emoji_1f4e7 = 2131231619;
    public static final int emoji_1f4e8 = 2131231620;
    public static final int emoji_1f4e9 = 2131231621;
    public static final int emoji_1f4ea = 2131231622;
    public static final int emoji_1f4eb = 2131231623;
    public static final int emoji_1f4ec = 2131231624;
    public static final int emoji_1f4ed = 2131231625;
    public static final int emoji_1f4ee = 2131231626;
    public static final int emoji_1f4ef = 2131231627;
    public static final int emoji_1f4f0 = 2131231628;
    public static final int emoji_1f4f1 = 2131231629;
    public static final int emoji_1f4f2 = 2131231630;
    public static final int emoji_1f4f3 = 2131231631;
    public static final int emoji_1f4f4 = 2131231632;
    public static final int emoji_1f4f5 = 2131231633;
    public static final int emoji_1f4f6 = 2131231634;
    public static final int emoji_1f4f7 = 2131231635;
    public static final int emoji_1f4f8 = 2131231636;
    public static final int emoji_1f4f9 = 2131231637;
    public static final int emoji_1f4fa = 2131231638;
    public static final int emoji_1f4fb = 2131231639;
    public static final int emoji_1f4fc = 2131231640;
    public static final int emoji_1f4fd = 2131231641;
    /**
     * The suffix goes from emoji_1f4fd to emoji_1f4ff while the id goes from 2131231641 to
     * 2131231642. As everywhere else in the run, a missing name leaves no hole in the values.
     */
    public static final int emoji_1f4ff = 2131231642;
    /**
     * emoji_1f500 (2131231643) begins the emoji_1f5 names. Its value is 772 above the first field,
     * so it is the 773rd name.
     */
    public static final int emoji_1f500 = 2131231643;
    public static final int emoji_1f501 = 2131231644;
    public static final int emoji_1f502 = 2131231645;
    public static final int emoji_1f503 = 2131231646;
    public static final int emoji_1f504 = 2131231647;
    public static final int emoji_1f505 = 2131231648;
    public static final int emoji_1f506 = 2131231649;
    public static final int emoji_1f507 = 2131231650;
    public static final int emoji_1f508 = 2131231651;
    public static final int emoji_1f509 = 2131231652;
    public static final int emoji_1f50a = 2131231653;
    public static final int emoji_1f50b = 2131231654;
    public static final int emoji_1f50c = 2131231655;
    public static final int emoji_1f50d = 2131231656;
    public static final int emoji_1f50e = 2131231657;
    public static final int emoji_1f50f = 2131231658;
    public static final int emoji_1f510 = 2131231659;
    public static final int emoji_1f511 = 2131231660;
    public static final int emoji_1f512 = 2131231661;
    public static final int emoji_1f513 = 2131231662;
    public static final int emoji_1f514 = 2131231663;
    public static final int emoji_1f515 = 2131231664;
    public static final int emoji_1f516 = 2131231665;
    public static final int emoji_1f517 = 2131231666;
    public static final int emoji_1f518 = 2131231667;
    public static final int emoji_1f519 = 2131231668;
    public static final int emoji_1f51a = 2131231669;
    public static final int emoji_1f51b = 2131231670;
    public static final int emoji_1f51c = 2131231671;
    public static final int emoji_1f51d = 2131231672;
    public static final int emoji_1f51e = 2131231673;
    public static final int emoji_1f51f = 2131231674;
    public static final int emoji_1f520 = 2131231675;
    public static final int emoji_1f521 = 2131231676;
    public static final int emoji_1f522 = 2131231677;
    public static final int emoji_1f523 = 2131231678;
    public static final int emoji_1f524 = 2131231679;
    public static final int emoji_1f525 = 2131231680;
    public static final int emoji_1f526 = 2131231681;
    public static final int emoji_1f527 = 2131231682;
    public static final int emoji_1f528 = 2131231683;
    public static final int emoji_1f529 = 2131231684;
    public static final int emoji_1f52a = 2131231685;
    public static final int emoji_1f52b = 2131231686;
    public static final int emoji_1f52c = 2131231687;
    public static final int emoji_1f52d = 2131231688;
    public static final int emoji_1f52e = 2131231689;
    public static final int emoji_1f52f = 2131231690;
    public static final int emoji_1f530 = 2131231691;
    public static final int emoji_1f531 = 2131231692;
    public static final int emoji_1f532 = 2131231693;
    public static final int emoji_1f533 = 2131231694;
    public static final int emoji_1f534 = 2131231695;
    public static final int emoji_1f535 = 2131231696;
    public static final int emoji_1f536 = 2131231697;
    public static final int emoji_1f537 = 2131231698;
    public static final int emoji_1f538 = 2131231699;
    public static final int emoji_1f539 = 2131231700;
    public static final int emoji_1f53a = 2131231701;
    public static final int emoji_1f53b = 2131231702;
    public static final int emoji_1f53c = 2131231703;
    public static final int emoji_1f53d = 2131231704;
    /**
     * Another suffix jump: emoji_1f53d is 2131231704 and emoji_1f549 is 2131231705.
     */
    public static final int emoji_1f549 = 2131231705;
    public static final int emoji_1f54a = 2131231706;
    public static final int emoji_1f54b = 2131231707;
    public static final int emoji_1f54c = 2131231708;
    public static final int emoji_1f54d = 2131231709;
    public static final int emoji_1f54e = 2131231710;
    /**
     * emoji_1f550 through emoji_1f567 are 24 consecutive bare names holding 2131231711 through
     * 2131231734. A lookup that adds an offset to emoji_1f550 stays inside this set only for
     * offsets 0 through 23.
     */
    public static final int emoji_1f550 = 2131231711;
    public static final int emoji_1f551 = 2131231712;
    public static final int emoji_1f552 = 2131231713;
    public static final int emoji_1f553 = 2131231714;
    public static final int emoji_1f554 = 2131231715;
    public static final int emoji_1f555 = 2131231716;
    public static final int emoji_1f556 = 2131231717;
    public static final int emoji_1f557 = 2131231718;
    public static final int emoji_1f558 = 2131231719;
    public static final int emoji_1f559 = 2131231720;
    public static final int emoji_1f55a = 2131231721;
    public static final int emoji_1f55b = 2131231722;
    public static final int emoji_1f55c = 2131231723;
    public static final int emoji_1f55d = 2131231724;
    public static final int emoji_1f55e = 2131231725;
    public static final int emoji_1f55f = 2131231726;
    public static final int emoji_1f560 = 2131231727;
    public static final int emoji_1f561 = 2131231728;
    public static final int emoji_1f562 = 2131231729;
    public static final int emoji_1f563 = 2131231730;
    public static final int emoji_1f564 = 2131231731;
    public static final int emoji_1f565 = 2131231732;
    public static final int emoji_1f566 = 2131231733;
    public static final int emoji_1f567 = 2131231734;
    /**
     * The names become sparse after the block that ends at emoji_1f567. The suffixes jump to
     * emoji_1f56f, emoji_1f570 and emoji_1f573, yet the values stay at 2131231735, 2131231736 and
     * 2131231737.
     */
    public static final int emoji_1f56f = 2131231735;
    public static final int emoji_1f570 = 2131231736;
    public static final int emoji_1f573 = 2131231737;
    public static final int emoji_1f574 = 2131231738;
    public static final int emoji_1f575 = 2131231739;
    public static final int emoji_1f576 = 2131231740;
    public static final int emoji_1f577 = 2131231741;
    public static final int emoji_1f578 = 2131231742;
    public static final int emoji_1f579 = 2131231743;
    /**
     * emoji_1f587 (2131231744) directly follows emoji_1f579 (2131231743). The next several names
     * are spaced just as unevenly, with the ids still one apart.
     */
    public static final int emoji_1f587 = 2131231744;
    public static final int emoji_1f58a = 2131231745;
    public static final int emoji_1f58b = 2131231746;
    public static final int emoji_1f58c = 2131231747;
    public static final int emoji_1f58d = 2131231748;
    /**
     * Three six-id groups sit close together here: emoji_1f590 at 2131231749, emoji_1f595 at
     * 2131231755 and emoji_1f596 at 2131231761. Each bare name is six above the one before because
     * of the five suffixed forms in between.
     */
    public static final int emoji_1f590 = 2131231749;
    public static final int emoji_1f590_1f3fb = 2131231750;
    public static final int emoji_1f590_1f3fc = 2131231751;
    public static final int emoji_1f590_1f3fd = 2131231752;
    public static final int emoji_1f590_1f3fe = 2131231753;
    public static final int emoji_1f590_1f3ff = 2131231754;
    public static final int emoji_1f595 = 2131231755;
    public static final int emoji_1f595_1f3fb = 2131231756;
    public static final int emoji_1f595_1f3fc = 2131231757;
    public static final int emoji_1f595_1f3fd = 2131231758;
    public static final int emoji_1f595_1f3fe = 2131231759;
    public static final int emoji_1f595_1f3ff = 2131231760;
    public static final int emoji_1f596 = 2131231761;
    public static final int emoji_1f596_1f3fb = 2131231762;
    public static final int emoji_1f596_1f3fc = 2131231763;
    public static final int emoji_1f596_1f3fd = 2131231764;
    public static final int emoji_1f596_1f3fe = 2131231765;
    public static final int emoji_1f596_1f3ff = 2131231766;
    /**
     * Bare names with widely spaced suffixes run from emoji_1f5a5 (2131231767) to emoji_1f5ff
     * (2131231791). That is 25 names and 25 consecutive ids.
     */
    public static final int emoji_1f5a5 = 2131231767;
    public static final int emoji_1f5a8 = 2131231768;
    public static final int emoji_1f5b1 = 2131231769;
    public static final int emoji_1f5b2 = 2131231770;
    public static final int emoji_1f5bc = 2131231771;
    public static final int emoji_1f5c2 = 2131231772;
    public static final int emoji_1f5c3 = 2131231773;
    public static final int emoji_1f5c4 = 2131231774;
    public static final int emoji_1f5d1 = 2131231775;
    public static final int emoji_1f5d2 = 2131231776;
    public static final int emoji_1f5d3 = 2131231777;
    public static final int emoji_1f5dc = 2131231778;
    public static final int emoji_1f5dd = 2131231779;
    public static final int emoji_1f5de = 2131231780;
    public static final int emoji_1f5e1 = 2131231781;
    public static final int emoji_1f5e3 = 2131231782;
    public static final int emoji_1f5e8 = 2131231783;
    public static final int emoji_1f5ef = 2131231784;
    public static final int emoji_1f5f3 = 2131231785;
    public static final int emoji_1f5fa = 2131231786;
    public static final int emoji_1f5fb = 2131231787;
    public static final int emoji_1f5fc = 2131231788;
    public static final int emoji_1f5fd = 2131231789;
    public static final int emoji_1f5fe = 2131231790;
    public static final int emoji_1f5ff = 2131231791;
    /**
     * emoji_1f600 is the 922nd name and holds 2131230871 + 921 = 2131231792. It begins a stretch
     * of bare names that runs up to emoji_1f644 at 2131231860.
     */
    public static final int emoji_1f600 = 2131231792;
    public static final int emoji_1f601 = 2131231793;
    public static final int emoji_1f602 = 2131231794;
    public static final int emoji_1f603 = 2131231795;
    public static final int emoji_1f604 = 2131231796;
    public static final int emoji_1f605 = 2131231797;
    public static final int emoji_1f606 = 2131231798;
    public static final int emoji_1f607 = 2131231799;
    public static final int emoji_1f608 = 2131231800;
    public static final int emoji_1f609 = 2131231801;
    public static final int emoji_1f60a = 2131231802;
    public static final int emoji_1f60b = 2131231803;
    public static final int emoji_1f60c = 2131231804;
    public static final int emoji_1f60d = 2131231805;
    public static final int emoji_1f60e = 2131231806;
    public static final int emoji_1f60f = 2131231807;
    public static final int emoji_1f610 = 2131231808;
    public static final int emoji_1f611 = 2131231809;
    public static final int emoji_1f612 = 2131231810;
    public static final int emoji_1f613 = 2131231811;
    public static final int emoji_1f614 = 2131231812;
    public static final int emoji_1f615 = 2131231813;
    public static final int emoji_1f616 = 2131231814;
    public static final int emoji_1f617 = 2131231815;
    public static final int emoji_1f618 = 2131231816;
    public static final int emoji_1f619 = 2131231817;
    public static final int emoji_1f61a = 2131231818;
    public static final int emoji_1f61b = 2131231819;
    public static final int emoji_1f61c = 2131231820;
    public static final int emoji_1f61d = 2131231821;
    public static final int emoji_1f61e = 2131231822;
    public static final int emoji_1f61f = 2131231823;
    public static final int emoji_1f620 = 2131231824;
    public static final int emoji_1f621 = 2131231825;
    public static final int emoji_1f622 = 2131231826;
    public static final int emoji_1f623 = 2131231827;
    public static final int emoji_1f624 = 2131231828;
    public static final int emoji_1f625 = 2131231829;
    public static final int emoji_1f626 = 2131231830;
    public static final int emoji_1f627 = 2131231831;
    public static final int emoji_1f628 = 2131231832;
    public static final int emoji_1f629 = 2131231833;
    public static final int emoji_1f62a = 2131231834;
    public static final int emoji_1f62b = 2131231835;
    public static final int emoji_1f62c = 2131231836;
    public static final int emoji_1f62d = 2131231837;
    public static final int emoji_1f62e = 2131231838;
    public static final int emoji_1f62f = 2131231839;
    public static final int emoji_1f630 = 2131231840;
    public static final int emoji_1f631 = 2131231841;
    public static final int emoji_1f632 = 2131231842;
    public static final int emoji_1f633 = 2131231843;
    public static final int emoji_1f634 = 2131231844;
    public static final int emoji_1f635 = 2131231845;
    public static final int emoji_1f636 = 2131231846;
    public static final int emoji_1f637 = 2131231847;
    public static final int emoji_1f638 = 2131231848;
    public static final int emoji_1f639 = 2131231849;
    public static final int emoji_1f63a = 2131231850;
    public static final int emoji_1f63b = 2131231851;
    public static final int emoji_1f63c = 2131231852;
    public static final int emoji_1f63d = 2131231853;
    public static final int emoji_1f63e = 2131231854;
    public static final int emoji_1f63f = 2131231855;
    public static final int emoji_1f640 = 2131231856;
    public static final int emoji_1f641 = 2131231857;
    public static final int emoji_1f642 = 2131231858;
    public static final int emoji_1f643 = 2131231859;
    public static final int emoji_1f644 = 2131231860;
    /**
     * Six-id groups come back with emoji_1f645 (2131231861 to 2131231866). emoji_1f646 and
     * emoji_1f647 follow straight after, with no shared or skipped values.
     */
    public static final int emoji_1f645 = 2131231861;
    public static final int emoji_1f645_1f3fb = 2131231862;
    public static final int emoji_1f645_1f3fc = 2131231863;
    public static final int emoji_1f645_1f3fd = 2131231864;
    public static final int emoji_1f645_1f3fe = 2131231865;
    public static final int emoji_1f645_1f3ff = 2131231866;
    public static final int emoji_1f646 = 2131231867;
    public static final int emoji_1f646_1f3fb = 2131231868;
    public static final int emoji_1f646_1f3fc = 2131231869;
    public static final int emoji_1f646_1f3fd = 2131231870;
    public static final int emoji_1f646_1f3fe = 2131231871;
    public static final int emoji_1f646_1f3ff = 2131231872;
    public static final int emoji_1f647 = 2131231873;
    public static final int emoji_1f647_1f3fb = 2131231874;
    public static final int emoji_1f647_1f3fc = 2131231875;
    public static final int emoji_1f647_1f3fd = 2131231876;
    public static final int emoji_1f647_1f3fe = 2131231877;
    public static final int emoji_1f647_1f3ff = 2131231878;
    /**
     * Three bare names, 2131231879 to 2131231881, separate the groups for emoji_1f647 and
     * emoji_1f64b. The groups from emoji_1f64b to emoji_1f64f then fill 2131231882 through
     * 2131231911.
     */
    public static final int emoji_1f648 = 2131231879;
    public static final int emoji_1f649 = 2131231880;
    public static final int emoji_1f64a = 2131231881;
    public static final int emoji_1f64b = 2131231882;
    public static final int emoji_1f64b_1f3fb = 2131231883;
    public static final int emoji_1f64b_1f3fc = 2131231884;
    public static final int emoji_1f64b_1f3fd = 2131231885;
    public static final int emoji_1f64b_1f3fe = 2131231886;
    public static final int emoji_1f64b_1f3ff = 2131231887;
    public static final int emoji_1f64c = 2131231888;
    public static final int emoji_1f64c_1f3fb = 2131231889;
    public static final int emoji_1f64c_1f3fc = 2131231890;
    public static final int emoji_1f64c_1f3fd = 2131231891;
    public static final int emoji_1f64c_1f3fe = 2131231892;
    public static final int emoji_1f64c_1f3ff = 2131231893;
    public static final int emoji_1f64d = 2131231894;
    public static final int emoji_1f64d_1f3fb = 2131231895;
    public static final int emoji_1f64d_1f3fc = 2131231896;
    public static final int emoji_1f64d_1f3fd = 2131231897;
    public static final int emoji_1f64d_1f3fe = 2131231898;
    public static final int emoji_1f64d_1f3ff = 2131231899;
    public static final int emoji_1f64e = 2131231900;
    public static final int emoji_1f64e_1f3fb = 2131231901;
    public static final int emoji_1f64e_1f3fc = 2131231902;
    public static final int emoji_1f64e_1f3fd = 2131231903;
    public static final int emoji_1f64e_1f3fe = 2131231904;
    public static final int emoji_1f64e_1f3ff = 2131231905;
    public static final int emoji_1f64f = 2131231906;
    public static final int emoji_1f64f_1f3fb = 2131231907;
    public static final int emoji_1f64f_1f3fc = 2131231908;
    public static final int emoji_1f64f_1f3fd = 2131231909;
    public static final int emoji_1f64f_1f3fe = 2131231910;
    public static final int emoji_1f64f_1f3ff = 2131231911;
    /**
     * emoji_1f680 (2131231912) follows emoji_1f64f_1f3ff (2131231911). Although the name prefix
     * moves from emoji_1f64 to emoji_1f68, the run continues without a break.
     */
    public static final int emoji_1f680 = 2131231912;
    public static final int emoji_1f681 = 2131231913;
    public static final int emoji_1f682 = 2131231914;
    public static final int emoji_1f683 = 2131231915;
    public static final int emoji_1f684 = 2131231916;
    public static final int emoji_1f685 = 2131231917;
    public static final int emoji_1f686 = 2131231918;
    public static final int emoji_1f687 = 2131231919;
    public static final int emoji_1f688 = 2131231920;
    public static final int emoji_1f689 = 2131231921;
    public static final int emoji_1f68a = 2131231922;
    public static final int emoji_1f68b = 2131231923;
    public static final int emoji_1f68c = 2131231924;
    public static final int emoji_1f68d = 2131231925;
    public static final int emoji_1f68e = 2131231926;
    public static final int emoji_1f68f = 2131231927;
    public static final int emoji_1f690 = 2131231928;
    public static final int emoji_1f691 = 2131231929;
    public static final int emoji_1f692 = 2131231930;
    public static final int emoji_1f693 = 2131231931;
    public static final int emoji_1f694 = 2131231932;
    public static final int emoji_1f695 = 2131231933;
    public static final int emoji_1f696 = 2131231934;
    public static final int emoji_1f697 = 2131231935;
    public static final int emoji_1f698 = 2131231936;
    public static final int emoji_1f699 = 2131231937;
    public static final int emoji_1f69a = 2131231938;
    public static final int emoji_1f69b = 2131231939;
    public static final int emoji_1f69c = 2131231940;
    public static final int emoji_1f69d = 2131231941;
    public static final int emoji_1f69e = 2131231942;
    public static final int emoji_1f69f = 2131231943;
    public static final int emoji_1f6a0 = 2131231944;
    public static final int emoji_1f6a1 = 2131231945;
    public static final int emoji_1f6a2 = 2131231946;
    /**
     * emoji_1f6a3 is the only name between emoji_1f680 and emoji_1f6b3 that carries suffixed
     * forms. It spans 2131231947 to 2131231952, and emoji_1f6a4 follows at 2131231953.
     */
    public static final int emoji_1f6a3 = 2131231947;
    public static final int emoji_1f6a3_1f3fb = 2131231948;
    public static final int emoji_1f6a3_1f3fc = 2131231949;
    public static final int emoji_1f6a3_1f3fd = 2131231950;
    public static final int emoji_1f6a3_1f3fe = 2131231951;
    public static final int emoji_1f6a3_1f3ff = 2131231952;
    public static final int emoji_1f6a4 = 2131231953;
    public static final int emoji_1f6a5 = 2131231954;
    public static final int emoji_1f6a6 = 2131231955;
    public static final int emoji_1f6a7 = 2131231956;
    public static final int emoji_1f6a8 = 2131231957;
    public static final int emoji_1f6a9 = 2131231958;
    public static final int emoji_1f6aa = 2131231959;
    public static final int emoji_1f6ab = 2131231960;
    public static final int emoji_1f6ac = 2131231961;
    public static final int emoji_1f6ad = 2131231962;
    public static final int emoji_1f6ae = 2131231963;
    public static final int emoji_1f6af = 2131231964;
    public static final int emoji_1f6b0 = 2131231965;
    public static final int emoji_1f6b1 = 2131231966;
    public static final int emoji_1f6b2 = 2131231967;
    public static final int emoji_1f6b3 = 2131231968;
    /**
     * Three six-id groups in a row: emoji_1f6b4, emoji_1f6b5 and emoji_1f6b6 take 2131231969
     * through 2131231986.
     */
    public static final int emoji_1f6b4 = 2131231969;
    public static final int emoji_1f6b4_1f3fb = 2131231970;
    public static final int emoji_1f6b4_1f3fc = 2131231971;
    public static final int emoji_1f6b4_1f3fd = 2131231972;
    public static final int emoji_1f6b4_1f3fe = 2131231973;
    public static final int emoji_1f6b4_1f3ff = 2131231974;
    public static final int emoji_1f6b5 = 2131231975;
    public static final int emoji_1f6b5_1f3fb = 2131231976;
    public static final int emoji_1f6b5_1f3fc = 2131231977;
    public static final int emoji_1f6b5_1f3fd = 2131231978;
    public static final int emoji_1f6b5_1f3fe = 2131231979;
    public static final int emoji_1f6b5_1f3ff = 2131231980;
    public static final int emoji_1f6b6 = 2131231981;
    public static final int emoji_1f6b6_1f3fb = 2131231982;
    public static final int emoji_1f6b6_1f3fc = 2131231983;
    public static final int emoji_1f6b6_1f3fd = 2131231984;
    public static final int emoji_1f6b6_1f3fe = 2131231985;
    public static final int emoji_1f6b6_1f3ff = 2131231986;
    public static final int emoji_1f6b7 = 2131231987;
    public static final int emoji_1f6b8 = 2131231988;
    public static final int emoji_1f6b9 = 2131231989;
    public static final int emoji_1f6ba = 2131231990;
    public static final int emoji_1f6bb = 2131231991;
    public static final int emoji_1f6bc = 2131231992;
    public static final int emoji_1f6bd = 2131231993;
    public static final int emoji_1f6be = 2131231994;
    public static final int emoji_1f6bf = 2131231995;
    /**
     * emoji_1f6c0 spans 2131231996 through 2131232001. This is the last six-id group before the
     * emoji_1f918 group further down.
     */
    public static final int emoji_1f6c0 = 2131231996;
    public static final int emoji_1f6c0_1f3fb = 2131231997;
    public static final int emoji_1f6c0_1f3fc = 2131231998;
    public static final int emoji_1f6c0_1f3fd = 2131231999;
    public static final int emoji_1f6c0_1f3fe = 2131232000;
    public static final int emoji_1f6c0_1f3ff = 2131232001;
    public static final int emoji_1f6c1 = 2131232002;
    public static final int emoji_1f6c2 = 2131232003;
    public static final int emoji_1f6c3 = 2131232004;
    public static final int emoji_1f6c4 = 2131232005;
    public static final int emoji_1f6c5 = 2131232006;
    /**
     * The suffix jumps from emoji_1f6c5 (2131232006) to emoji_1f6cb (2131232007). Further jumps
     * follow at emoji_1f6d0 to emoji_1f6e0 and at emoji_1f6e5 to emoji_1f6e9.
     */
    public static final int emoji_1f6cb = 2131232007;
    public static final int emoji_1f6cc = 2131232008;
    public static final int emoji_1f6cd = 2131232009;
    public static final int emoji_1f6ce = 2131232010;
    public static final int emoji_1f6cf = 2131232011;
    public static final int emoji_1f6d0 = 2131232012;
    public static final int emoji_1f6e0 = 2131232013;
    public static final int emoji_1f6e1 = 2131232014;
    public static final int emoji_1f6e2 = 2131232015;
    public static final int emoji_1f6e3 = 2131232016;
    public static final int emoji_1f6e4 = 2131232017;
    public static final int emoji_1f6e5 = 2131232018;
    public static final int emoji_1f6e9 = 2131232019;
    public static final int emoji_1f6eb = 2131232020;
    public static final int emoji_1f6ec = 2131232021;
    public static final int emoji_1f6f0 = 2131232022;
    public static final int emoji_1f6f3 = 2131232023;
    /**
     * Here the name prefix moves from emoji_1f6 to emoji_1f9, while the value only moves from
     * 2131232023 for emoji_1f6f3 to 2131232024 for emoji_1f910.
     */
    public static final int emoji_1f910 = 2131232024;
    public static final int emoji_1f911 = 2131232025;
    public static final int emoji_1f912 = 2131232026;
    public static final int emoji_1f913 = 2131232027;
    public static final int emoji_1f914 = 2131232028;
    public static final int emoji_1f915 = 2131232029;
    public static final int emoji_1f916 = 2131232030;
    public static final int emoji_1f917 = 2131232031;
    /**
     * emoji_1f918 (2131232032) and its five suffixed forms (2131232033 to 2131232037) are the last
     * six-id group among the emoji_1f names.
     */
    public static final int emoji_1f918 = 2131232032;
    public static final int emoji_1f918_1f3fb = 2131232033;
    public static final int emoji_1f918_1f3fc = 2131232034;
    public static final int emoji_1f918_1f3fd = 2131232035;
    public static final int emoji_1f918_1f3fe = 2131232036;
    public static final int emoji_1f918_1f3ff = 2131232037;
    /**
     * emoji_1f980 to emoji_1f984 hold 2131232038 to 2131232042. emoji_1f9c0 (2131232043) then ends
     * the emoji_1f names.
     */
    public static final int emoji_1f980 = 2131232038;
    public static final int emoji_1f981 = 2131232039;
    public static final int emoji_1f982 = 2131232040;
    public static final int emoji_1f983 = 2131232041;
    public static final int emoji_1f984 = 2131232042;
    public static final int emoji_1f9c0 = 2131232043;
    /**
     * emoji_203c (2131232044) sorts after every emoji_1f name because '2' comes after '1' in the
     * first character after the prefix. That is why four-character suffixes starting with 2 sit
     * below the five-character emoji_1f suffixes in the list.
     */
    public static final int emoji_203c = 2131232044;
    public static final int emoji_2049 = 2131232045;
    public static final int emoji_2122 = 2131232046;
    public static final int emoji_2139 = 2131232047;
    public static final int emoji_2194 = 2131232048;
    public static final int emoji_2195 = 2131232049;
    public static final int emoji_2196 = 2131232050;
    public static final int emoji_2197 = 2131232051;
    public static final int emoji_2198 = 2131232052;
    public static final int emoji_2199 = 2131232053;
    public static final int emoji_21a9 = 2131232054;
    public static final int emoji_21aa = 2131232055;
    /**
     * Bare names run on one id apart across this area. emoji_231a is 2131232056, 1185 above the
     * first value, matching its place as the 1186th name.
     */
    public static final int emoji_231a = 2131232056;
    public static final int emoji_231b = 2131232057;
    public static final int emoji_2328 = 2131232058;
    public static final int emoji_23e9 = 2131232059;
    public static final int emoji_23ea = 2131232060;
    public static final int emoji_23eb = 2131232061;
    public static final int emoji_23ec = 2131232062;
    public static final int emoji_23ed = 2131232063;
    public static final int emoji_23ee = 2131232064;
    public static final int emoji_23ef = 2131232065;
    public static final int emoji_23f0 = 2131232066;
    public static final int emoji_23f1 = 2131232067;
    public static final int emoji_23f2 = 2131232068;
    public static final int emoji_23f3 = 2131232069;
    public static final int emoji_23f8 = 2131232070;
    public static final int emoji_23f9 = 2131232071;
    public static final int emoji_23fa = 2131232072;
    /**
     * emoji_24c2 (2131232073) and the emoji_25 names after it, up to 2131232081, keep the run
     * unbroken even though the suffixes are far apart.
     */
    public static final int emoji_24c2 = 2131232073;
    public static final int emoji_25aa = 2131232074;
    public static final int emoji_25ab = 2131232075;
    public static final int emoji_25b6 = 2131232076;
    public static final int emoji_25c0 = 2131232077;
    public static final int emoji_25fb = 2131232078;
    public static final int emoji_25fc = 2131232079;
    public static final int emoji_25fd = 2131232080;
    public static final int emoji_25fe = 2131232081;
    /**
     * emoji_2600 holds 2131232082. The emoji_26 names from here to emoji_26fd span 2131232082 to
     * 2131232168, including two six-id groups.
     */
    public static final int emoji_2600 = 2131232082;
    public static final int emoji_2601 = 2131232083;
    public static final int emoji_2602 = 2131232084;
    public static final int emoji_2603 = 2131232085;
    public static final int emoji_2604 = 2131232086;
    public static final int emoji_260e = 2131232087;
    public static final int emoji_2611 = 2131232088;
    public static final int emoji_2614 = 2131232089;
    public static final int emoji_2615 = 2131232090;
    public static final int emoji_2618 = 2131232091;
    /**
     * emoji_261d is the first six-id group among the emoji_26 names, spanning 2131232092 to
     * 2131232097. emoji_2620 follows at 2131232098.
     */
    public static final int emoji_261d = 2131232092;
    public static final int emoji_261d_1f3fb = 2131232093;
    public static final int emoji_261d_1f3fc = 2131232094;
    public static final int emoji_261d_1f3fd = 2131232095;
    public static final int emoji_261d_1f3fe = 2131232096;
    public static final int emoji_261d_1f3ff = 2131232097;
    public static final int emoji_2620 = 2131232098;
    public static final int emoji_2622 = 2131232099;
    public static final int emoji_2623 = 2131232100;
    public static final int emoji_2626 = 2131232101;
    public static final int emoji_262a = 2131232102;
    public static final int emoji_262e = 2131232103;
    public static final int emoji_262f = 2131232104;
    public static final int emoji_2638 = 2131232105;
    public static final int emoji_2639 = 2131232106;
    public static final int emoji_263a = 2131232107;
    /**
     * emoji_2648 through emoji_2653 are twelve consecutive bare names holding 2131232108 through
     * 2131232119. Offsets 0 to 11 from emoji_2648 stay within them.
     */
    public static final int emoji_2648 = 2131232108;
    public static final int emoji_2649 = 2131232109;
    public static final int emoji_264a = 2131232110;
    public static final int emoji_264b = 2131232111;
    public static final int emoji_264c = 2131232112;
    public static final int emoji_264d = 2131232113;
    public static final int emoji_264e = 2131232114;
    public static final int emoji_264f = 2131232115;
    public static final int emoji_2650 = 2131232116;
    public static final int emoji_2651 = 2131232117;
    public static final int emoji_2652 = 2131232118;
    public static final int emoji_2653 = 2131232119;
    public static final int emoji_2660 = 2131232120;
    public static final int emoji_2663 = 2131232121;
    public static final int emoji_2665 = 2131232122;
    public static final int emoji_2666 = 2131232123;
    public static final int emoji_2668 = 2131232124;
    public static final int emoji_267b = 2131232125;
    public static final int emoji_267f = 2131232126;
    public static final int emoji_2692 = 2131232127;
    public static final int emoji_2693 = 2131232128;
    public static final int emoji_2694 = 2131232129;
    public static final int emoji_2696 = 2131232130;
    public static final int emoji_2697 = 2131232131;
    public static final int emoji_2699 = 2131232132;
    public static final int emoji_269b = 2131232133;
    public static final int emoji_269c = 2131232134;
    public static final int emoji_26a0 = 2131232135;
    public static final int emoji_26a1 = 2131232136;
    public static final int emoji_26aa = 2131232137;
    public static final int emoji_26ab = 2131232138;
    public static final int emoji_26b0 = 2131232139;
    public static final int emoji_26b1 = 2131232140;
    public static final int emoji_26bd = 2131232141;
    public static final int emoji_26be = 2131232142;
    public static final int emoji_26c4 = 2131232143;
    public static final int emoji_26c5 = 2131232144;
    public static final int emoji_26c8 = 2131232145;
    public static final int emoji_26ce = 2131232146;
    public static final int emoji_26cf = 2131232147;
    public static final int emoji_26d1 = 2131232148;
    public static final int emoji_26d3 = 2131232149;
    public static final int emoji_26d4 = 2131232150;
    public static final int emoji_26e9 = 2131232151;
    public static final int emoji_26ea = 2131232152;
    public static final int emoji_26f0 = 2131232153;
    public static final int emoji_26f1 = 2131232154;
    public static final int emoji_26f2 = 2131232155;
    public static final int emoji_26f3 = 2131232156;
    public static final int emoji_26f4 = 2131232157;
    public static final int emoji_26f5 = 2131232158;
    public static final int emoji_26f7 = 2131232159;
    public static final int emoji_26f8 = 2131232160;
    /**
     * emoji_26f9 spans 2131232161 to 2131232166. emoji_26fa (2131232167) then picks up straight
     * after the suffixed forms.
     */
    public static final int emoji_26f9 = 2131232161;
    public static final int emoji_26f9_1f3fb = 2131232162;
    public static final int emoji_26f9_1f3fc = 2131232163;
    public static final int emoji_26f9_1f3fd = 2131232164;
    public static final int emoji_26f9_1f3fe = 2131232165;
    public static final int emoji_26f9_1f3ff = 2131232166;
    public static final int emoji_26fa = 2131232167;
    public static final int emoji_26fd = 2131232168;
    public static final int emoji_2702 = 2131232169;
    public static final int emoji_2705 = 2131232170;
    public static final int emoji_2708 = 2131232171;
    public static final int emoji_2709 = 2131232172;
    /**
     * emoji_270a through emoji_270d are four six-id groups in a row. They fill 2131232173 through
     * 2131232196, 24 values.
     */
    public static final int emoji_270a = 2131232173;
    public static final int emoji_270a_1f3fb = 2131232174;
    public static final int emoji_270a_1f3fc = 2131232175;
    public static final int emoji_270a_1f3fd = 2131232176;
    public static final int emoji_270a_1f3fe = 2131232177;
    public static final int emoji_270a_1f3ff = 2131232178;
    public static final int emoji_270b = 2131232179;
    public static final int emoji_270b_1f3fb = 2131232180;
    public static final int emoji_270b_1f3fc = 2131232181;
    public static final int emoji_270b_1f3fd = 2131232182;
    public static final int emoji_270b_1f3fe = 2131232183;
    public static final int emoji_270b_1f3ff = 2131232184;
    public static final int emoji_270c = 2131232185;
    public static final int emoji_270c_1f3fb = 2131232186;
    public static final int emoji_270c_1f3fc = 2131232187;
    public static final int emoji_270c_1f3fd = 2131232188;
    public static final int emoji_270c_1f3fe = 2131232189;
    public static final int emoji_270c_1f3ff = 2131232190;
    public static final int emoji_270d = 2131232191;
    public static final int emoji_270d_1f3fb = 2131232192;
    public static final int emoji_270d_1f3fc = 2131232193;
    public static final int emoji_270d_1f3fd = 2131232194;
    public static final int emoji_270d_1f3fe = 2131232195;
    public static final int emoji_270d_1f3ff = 2131232196;
    /**
     * Bare names resume at emoji_270f (2131232197) and run to emoji_3299 (2131232234) with no
     * further suffixed forms.
     */
    public static final int emoji_270f = 2131232197;
    public static final int emoji_2712 = 2131232198;
    public static final int emoji_2714 = 2131232199;
    public static final int emoji_2716 = 2131232200;
    public static final int emoji_271d = 2131232201;
    public static final int emoji_2721 = 2131232202;
    public static final int emoji_2728 = 2131232203;
    public static final int emoji_2733 = 2131232204;
    public static final int emoji_2734 = 2131232205;
    public static final int emoji_2744 = 2131232206;
    public static final int emoji_2747 = 2131232207;
    public static final int emoji_274c = 2131232208;
    public static final int emoji_274e = 2131232209;
    public static final int emoji_2753 = 2131232210;
    public static final int emoji_2754 = 2131232211;
    public static final int emoji_2755 = 2131232212;
    public static final int emoji_2757 = 2131232213;
    public static final int emoji_2763 = 2131232214;
    /**
     * emoji_2764 (2131232215) is a separate field from the longer names above that contain the
     * segment 2764. A name and a longer name that merely contains its text never share an id.
     */
    public static final int emoji_2764 = 2131232215;
    public static final int emoji_2795 = 2131232216;
    public static final int emoji_2796 = 2131232217;
    public static final int emoji_2797 = 2131232218;
    public static final int emoji_27a1 = 2131232219;
    public static final int emoji_27b0 = 2131232220;
    public static final int emoji_27bf = 2131232221;
    public static final int emoji_2934 = 2131232222;
    public static final int emoji_2935 = 2131232223;
    public static final int emoji_2b05 = 2131232224;
    public static final int emoji_2b06 = 2131232225;
    public static final int emoji_2b07 = 2131232226;
    public static final int emoji_2b1b = 2131232227;
    public static final int emoji_2b1c = 2131232228;
    public static final int emoji_2b50 = 2131232229;
    public static final int emoji_2b55 = 2131232230;
    /**
     * emoji_3030 (2131232231) follows emoji_2b55 (2131232230) because '3' sorts after '2'. The
     * emoji_3 names close the run of hex-style suffixes at emoji_3299, 2131232234.
     */
    public static final int emoji_3030 = 2131232231;
    public static final int emoji_303d = 2131232232;
    public static final int emoji_3297 = 2131232233;
    public static final int emoji_3299 = 2131232234;
    /**
     * emoji_871 sorts after emoji_3299 because its first character '8' comes after '3'. Its
     * three-character length plays no part in this. So it takes 2131232235, not a place near the
     * start of the list.
     */
    public static final int emoji_871 = 2131232235;
    /**
     * Word-style names come after every name whose suffix starts with a digit, because letters
     * sort after digits. emoji_activity therefore takes 2131232236.
     */
    public static final int emoji_activity = 2131232236;
    /**
     * Most word-style names here come in pairs with a _focus partner one above them:
     * emoji_activity is 2131232236 and emoji_activity_focus is 2131232237. The same holds for
     * food, nature, objects, people, recent, symbols and travel.
     */
    public static final int emoji_activity_focus = 2131232237;
    /**
     * emoji_flags (2131232238) has no emoji_flags_focus partner in this class. emoji_food
     * therefore follows at 2131232239, and any code that forms a _focus name from a category name
     * finds no field here for flags.
     */
    public static final int emoji_flags = 2131232238;
    public static final int emoji_food = 2131232239;
    public static final int emoji_food_focus = 2131232240;
    public static final int emoji_nature = 2131232241;
    public static final int emoji_nature_focus = 2131232242;
    public static final int emoji_objects = 2131232243;
    public static final int emoji_objects_focus = 2131232244;
    public static final int emoji_people = 2131232245;
    public static final int emoji_people_focus = 2131232246;
    /**
     * emoji_recent is 2131232247 and emoji_recent_focus is 2131232248. The pairs for symbols and
     * travel follow at 2131232249/2131232250 and 2131232251/2131232252.
     */
    public static final int emoji_recent = 2131232247;
    public static final int emoji_recent_focus = 2131232248;
    public static final int emoji_symbols = 2131232249;
    public static final int emoji_symbols_focus = 2131232250;
    public static final int emoji_travel = 2131232251;
    public static final int emoji_travel_focus = 2131232252;
    /**
     * Last field of the unbroken run. Its value 2131232253 equals 2131230871 + 1382, which
     * confirms that the 1383 emoji_-prefixed names use every integer between the two ends exactly
     * once.
     */
    public static final int emoji_x = 2131232253;
    /**
     * The first gap in the values falls here. emoji_x is 2131232253 and this field is 2131232270,
     * so no field in the class holds 2131232254 through 2131232269. Code that tests a range of ids
     * cannot assume that every integer in the gap maps to a field.
     */
    public static final int ic_action_keyboard = 2131232270;
    /**
     * Two above the field before it (2131232270 then 2131232272), so no field here holds
     * 2131232271.
     */
    public static final int ic_action_send_now = 2131232272;
    /**
     * Jumps from 2131232272 to 2131232327. No field in the class holds the 54 integers in between,
     * even though the names keep to ascending string order.
     */
    public static final int keyboard_background_holo = 2131232327;
    /**
     * 2131232359 starts the second unbroken run. The 30 fields whose names begin with orca_ hold
     * 2131232359 through 2131232388, one apart, in string order. The gap before it leaves
     * 2131232328 through 2131232358 unused.
     */
    public static final int orca_attach_camera_normal = 2131232359;
    public static final int orca_attach_camera_pressed = 2131232360;
    public static final int orca_attach_location_normal = 2131232361;
    public static final int orca_attach_location_pressed = 2131232362;
    public static final int orca_attach_photo_normal = 2131232363;
    public static final int orca_attach_photo_pressed = 2131232364;
    /**
     * orca_attach_photo_pressed is 2131232364 and orca_attachments_arrow is 2131232365. This order
     * holds because '_' sorts before 'm' at the first character where "orca_attach_" and
     * "orca_attachments" differ.
     */
    public static final int orca_attachments_arrow = 2131232365;
    public static final int orca_attachments_arrow_reversed = 2131232366;
    public static final int orca_composer_divider_horizontal = 2131232367;
    public static final int orca_composer_divider_vertical = 2131232368;
    /**
     * The _active names sort before the plain ones: orca_composer_popup_active_normal (2131232369)
     * comes ahead of orca_composer_popup_normal (2131232371) because 'a' sorts before 'n'.
     */
    public static final int orca_composer_popup_active_normal = 2131232369;
    public static final int orca_composer_popup_active_pressed = 2131232370;
    public static final int orca_composer_popup_normal = 2131232371;
    public static final int orca_composer_popup_pressed = 2131232372;
    /**
     * orca_composer_tab (2131232373) comes before its longer forms because it is their prefix.
     * orca_composer_top_divider (2131232377) then follows the tab names because "tab" sorts before
     * "top".
     */
    public static final int orca_composer_tab = 2131232373;
    public static final int orca_composer_tab_active = 2131232374;
    public static final int orca_composer_tab_dark = 2131232375;
    public static final int orca_composer_tab_pressed = 2131232376;
    public static final int orca_composer_top_divider = 2131232377;
    /**
     * Three backspace names take 2131232378 through 2131232380, with back before front and normal
     * before pressed in string order.
     */
    public static final int orca_emoji_backspace_back_normal = 2131232378;
    public static final int orca_emoji_backspace_front_normal = 2131232379;
    public static final int orca_emoji_backspace_front_pressed = 2131232380;
    /**
     * The five orca_emoji_category_ names hold 2131232381 through 2131232385. Their word endings
     * differ from those of the emoji_ category names above and have no _focus partners.
     */
    public static final int orca_emoji_category_cars = 2131232381;
    public static final int orca_emoji_category_nature = 2131232382;
    public static final int orca_emoji_category_objects = 2131232383;
    public static final int orca_emoji_category_people = 2131232384;
    public static final int orca_emoji_category_punctuation = 2131232385;
    /**
     * orca_emoji_more_back_normal through orca_emoji_more_front_pressed hold 2131232386 through
     * 2131232388. The last of these ends the orca_ run; the next value is not 2131232389.
     */
    public static final int orca_emoji_more_back_normal = 2131232386;
    public static final int orca_emoji_more_front_normal = 2131232387;
    public static final int orca_emoji_more_front_pressed = 2131232388;
    /**
     * The eight selector_emoji_ names hold 2131232395 through 2131232402, one apart. They cover
     * the same words as the emoji_ _focus pairs: activity, food, nature, objects, people, recent,
     * symbols and travel. No selector_emoji_flags field is declared, matching the missing
     * emoji_flags_focus.
     */
    public static final int selector_emoji_activity = 2131232395;
    public static final int selector_emoji_food = 2131232396;
    public static final int selector_emoji_nature = 2131232397;
    public static final int selector_emoji_objects = 2131232398;
    public static final int selector_emoji_people = 2131232399;
    public static final int selector_emoji_recent = 2131232400;
    public static final int selector_emoji_symbols = 2131232401;
    public static final int selector_emoji_travel = 2131232402;
    /**
     * No field in the class holds 2131232403 through 2131232406. smiley takes 2131232407, after
     * every selector_ name because "se" sorts before "sm".
     */
    public static final int smiley = 2131232407;
    /**
     * Largest value in the class, 2131232410, with no field holding 2131232408 or 2131232409.
     * Every value here fits in an int (at most 2147483647), so these constants can be compared,
     * stored in int arrays or used as switch case labels. Because all values differ, no two case
     * labels built from them can clash.
     */
    public static final int sym_keyboard_delete_holo_dark = 2131232410;
}
