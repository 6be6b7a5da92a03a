/*
 * Runs a fixed straight-line sequence of AND, OR, XOR and NOT steps over the numbered words of a
 * CipherState and rewrites many of them in place. Permutation keeps the CipherState reference it
 * is built with. Each permute call reads words left there by earlier code and leaves its results
 * in that same object, so the caller reads the state after the call, and the outcome depends on
 * what the state held before. Within the sequence a word often serves as input, then as a
 * temporary, then as an output, so the order of the steps is fixed. Moving any step past a later
 * write to one of its operands changes the result.
 */
package unnamed;

/**
 * Offers its behaviour only through the BlockTransform method permute. Being final and
 * package-private, it is created inside the package from an existing CipherState.
 */
final class Permutation implements BlockTransform {
	/**
	 * Shared with whoever built this object, because the constructor stores the reference it
	 * receives. Every write in permute is therefore visible through that same CipherState, and
	 * this class holds no words of its own.
	 */
	private CipherState state;

	/**
	 * No null check is made. A null argument is stored as is, and the first field access in
	 * permute would then throw NullPointerException.
	 */
	Permutation(CipherState cipherState) {
		this.state = cipherState;
	}

	/**
	 * Results go only to the state's fields. Each right-hand side is evaluated from the field
	 * values current at that step, so a field written earlier in the method is seen with its new
	 * value by every later step that reads it.
	 */
	@Override
	public final void permuteState(byte[] plaintext, byte[] ciphertext) {
		// Bit-sliced boolean network over the shared state words; the byte arrays are not read.
		state.w91 ^= state.w95;
		state.w91 &= ~state.w121;
		state.w91 ^= state.w28;
		// Over these three steps w66 becomes w177 ^ (w123 & ~(w91 ^ w66)). With w91=0, w66=1,
		// w123=1 and w177=0, the inner XOR is 1, its complement masked by w123 is 0, and the
		// result is 0. The entry value of w66 is consumed here before w66 is reused as a
		// temporary.
		state.w66 = state.w91 ^ state.w66;
		state.w66 = state.w123 & ~state.w66;
		state.w66 = state.w177 ^ state.w66;
		// The new term is XORed into the entry value of w46, which then selects terms for the next
		// long run of steps. It keeps this value until it is rebuilt from w38 and w28 further
		// down, which happens only after the w179 update has consumed it.
		state.w46 = state.w66 ^ state.w46;
		state.w66 = state.w46 & ~state.w164;
		// These words all derive from the fresh w46 and the entry w38. With w38=1 and w46=0 they
		// give w123=1, w91=0 and w28=0, and w177=0 because w66 is 0 whenever w46 is 0.
		state.w177 = state.w38 & state.w66;
		state.w123 = state.w38 & ~state.w46;
		state.w91 = state.w38 & state.w46;
		state.w28 = state.w46 & state.w164;
		state.w95 = state.w164 & ~state.w28;
		state.w131 = state.w28 ^ state.w131;
		state.w91 = state.w28 ^ state.w91;
		// w33 is captured from w91 before the OR on the next step widens w91. Swapping the two
		// steps would feed the widened value into w33.
		state.w33 = state.w76 & state.w91;
		state.w91 = state.w91 | state.w76;
		state.w185 = state.w38 & state.w28;
		state.w185 = state.w46 ^ state.w185;
		state.w185 = state.w185 | state.w76;
		state.w173 = state.w28 ^ state.w173;
		state.w74 = state.w76 & state.w173;
		state.w74 = state.w131 ^ state.w74;
		state.w85 = state.w173 | state.w76;
		state.w85 = state.w131 ^ state.w85;
		state.w58 = state.w46 ^ state.w58;
		state.w58 = state.w76 & state.w58;
		state.w58 = state.w173 ^ state.w58;
		// The entry value of w30 masks several partial results here and in the following chains.
		// w30 itself is overwritten much later by an accumulated XOR, and steps after that point
		// see the new value. A masking step moved past that update would change its meaning.
		state.w58 = state.w58 & ~state.w30;
		state.w173 = state.w46 | state.w164;
		state.w131 = state.w38 & ~state.w173;
		state.w131 = state.w164 ^ state.w131;
		state.w131 = state.w76 & state.w131;
		state.w187 = state.w38 & state.w173;
		state.w187 = state.w95 ^ state.w187;
		state.w94 = state.w76 | state.w187;
		state.w94 = state.w119 ^ state.w94;
		state.w131 = state.w187 ^ state.w131;
		state.w131 &= ~state.w30;
		// Recomputes w38 & w173, the value already formed into w187 a few steps earlier, because
		// w187 has since been overwritten. It must stay above the narrowing of w173 on the next
		// step, otherwise the product would use the narrowed w173.
		state.w187 = state.w38 & state.w173;
		state.w173 &= ~state.w164;
		state.w187 = state.w173 ^ state.w187;
		state.w187 = state.w76 | state.w187;
		state.w119 = state.w38 & ~state.w173;
		state.w119 = state.w66 ^ state.w119;
		state.w119 &= ~state.w76;
		state.w99 = state.w164 & ~state.w46;
		state.w6 = state.w99 ^ state.w6;
		state.w73 = state.w6 & ~state.w76;
		state.w73 = state.w123 ^ state.w73;
		state.w73 = state.w30 | state.w73;
		state.w73 = state.w94 ^ state.w73;
		state.w94 = state.w6 & ~state.w76;
		state.w94 = state.w46 ^ state.w94;
		state.w94 = state.w30 | state.w94;
		state.w123 = state.w38 & state.w99;
		state.w123 = state.w173 ^ state.w123;
		state.w119 = state.w123 ^ state.w119;
		state.w119 = state.w30 | state.w119;
		// w173 is reset to w46 ^ w164, which discards the narrowed value after its uses in w119
		// and w123. Every later read of w173 up to its next reassignment uses this XOR.
		state.w173 = state.w46 ^ state.w164;
		state.w177 = state.w173 ^ state.w177;
		state.w185 = state.w177 ^ state.w185;
		state.w58 = state.w185 ^ state.w58;
		state.w185 = state.w38 & ~state.w173;
		state.w185 = state.w95 ^ state.w185;
		state.w187 = state.w185 ^ state.w187;
		state.w119 = state.w187 ^ state.w119;
		state.w187 = state.w38 & ~state.w173;
		state.w187 = state.w66 ^ state.w187;
		state.w187 = state.w76 & state.w187;
		state.w187 = state.w6 ^ state.w187;
		state.w187 &= ~state.w30;
		state.w187 = state.w74 ^ state.w187;
		// Uses the entry value of w54 as a mask. w54 is updated by an accumulated XOR much further
		// down, so this step and the other early masks with w54 see the original value.
		state.w187 = state.w54 & ~state.w187;
		state.w74 = state.w38 & state.w173;
		state.w74 = state.w66 ^ state.w74;
		state.w74 = state.w74 & ~state.w76;
		state.w74 = state.w28 ^ state.w74;
		state.w74 &= ~state.w30;
		state.w74 = state.w85 ^ state.w74;
		state.w74 = state.w74 & state.w54;
		state.w74 = state.w119 ^ state.w74;
		// The computed term is XORed into the existing w129, so the result depends on what w129
		// held on entry. The updated w129 then gates the several XOR-into-word chains that follow,
		// the ones that update w49, w24, w93 and w42.
		state.w129 = state.w74 ^ state.w129;
		state.w143 &= state.w129;
		state.w143 = state.w52 ^ state.w143;
		state.w52 = state.w129 & state.w126;
		state.w52 = state.w90 ^ state.w52;
		state.w49 = state.w129 & state.w49;
		state.w49 = state.w8 ^ state.w49;
		state.w49 = state.w161 & state.w49;
		state.w60 = state.w129 | state.w60;
		state.w60 = state.w126 ^ state.w60;
		state.w49 = state.w60 ^ state.w49;
		// w49 folds in the entry w38 here. Together with w64 it then seeds a family of AND,
		// AND-NOT, OR and XOR combinations that are consumed later, once w132 is known.
		state.w49 ^= state.w38;
		state.w60 = state.w49 & state.w64;
		state.w126 = state.w64 & ~state.w60;
		state.w8 = state.w49 & ~state.w64;
		state.w90 = state.w14 & state.w49;
		state.w74 = state.w49 ^ state.w64;
		state.w119 = state.w64 | state.w49;
		state.w85 = state.w64 & ~state.w49;
		state.w128 = state.w129 & ~state.w128;
		state.w128 = state.w3 ^ state.w128;
		state.w128 = state.w161 & ~state.w128;
		state.w128 = state.w143 ^ state.w128;
		state.w24 = state.w128 ^ state.w24;
		// w128 becomes (w24 | w86) ^ w86, which equals w24 & ~w86. With w24=1 and w86=0 the result
		// is 1; with w24=1 and w86=1 it is 1^1 = 0. The earlier w128 value was already consumed
		// into w24 on the step above.
		state.w128 = state.w24 | state.w86;
		state.w128 = state.w86 ^ state.w128;
		state.w128 &= ~state.w44;
		// w143 is replaced by the complement of w24 only after its previous value was consumed in
		// forming w128, so this step cannot move above that point.
		state.w143 = ~state.w24;
		state.w3 = state.w86 & ~state.w24;
		state.w3 = state.w44 | state.w3;
		state.w66 = state.w86 ^ state.w24;
		state.w6 = state.w66 & state.w44;
		state.w185 = state.w24 | state.w86;
		state.w150 = state.w150 & state.w129;
		state.w150 = state.w168 ^ state.w150;
		state.w150 = state.w161 & ~state.w150;
		state.w65 = state.w129 & ~state.w65;
		state.w65 = state.w17 ^ state.w65;
		state.w150 = state.w65 ^ state.w150;
		state.w93 = state.w150 ^ state.w93;
		// At this point w150 and w65 receive the same expression, w93 & ~w122. Their previous
		// values were consumed just above, in building the term XORed into w93.
		state.w150 = state.w93 & ~state.w122;
		state.w65 = state.w93 & ~state.w122;
		state.w146 &= state.w129;
		state.w146 = state.w165 ^ state.w146;
		state.w146 = state.w161 & ~state.w146;
		state.w146 = state.w52 ^ state.w146;
		state.w42 = state.w146 ^ state.w42;
		state.w146 = state.w124 & ~state.w42;
		state.w52 = ~state.w42;
		state.w165 = state.w38 & ~state.w173;
		state.w165 = state.w164 ^ state.w165;
		state.w165 = state.w165 | state.w76;
		state.w165 = state.w123 ^ state.w165;
		state.w131 = state.w165 ^ state.w131;
		state.w187 = state.w131 ^ state.w187;
		// w121 accumulates the result of the long chain through w165, w131 and w187. From here on
		// w121 selects terms in the w183, w179, w96, w142, w92, w48 and later chains, all of which
		// use this intermediate value. w121 is XORed once more near the end.
		state.w121 = state.w187 ^ state.w121;
		state.w183 = state.w183 & ~state.w121;
		state.w183 = state.w179 ^ state.w183;
		state.w179 = state.w121 | state.w88;
		state.w179 = state.w125 ^ state.w179;
		state.w179 = state.w97 & ~state.w179;
		state.w179 = state.w0 ^ state.w179;
		// w179 is ORed with the entry w83. w83 serves only as a mask until it is turned into a
		// complemented output near the end.
		state.w179 = state.w179 | state.w83;
		state.w96 &= ~state.w121;
		state.w96 = state.w138 ^ state.w96;
		state.w96 = state.w97 & ~state.w96;
		state.w142 = state.w121 & ~state.w142;
		state.w142 = state.w163 ^ state.w142;
		state.w138 = state.w88 & ~state.w121;
		state.w138 = state.w163 ^ state.w138;
		state.w92 = state.w121 | state.w92;
		state.w92 = state.w180 ^ state.w92;
		state.w92 = state.w97 & ~state.w92;
		state.w92 = state.w142 ^ state.w92;
		state.w48 = state.w121 | state.w48;
		state.w48 = state.w43 ^ state.w48;
		state.w48 &= state.w97;
		state.w48 = state.w138 ^ state.w48;
		state.w48 = state.w48 | state.w83;
		state.w48 = state.w92 ^ state.w48;
		state.w132 = state.w48 ^ state.w132;
		state.w48 = state.w132 & ~state.w49;
		state.w48 = state.w85 ^ state.w48;
		state.w48 = state.w14 & state.w48;
		state.w92 = state.w132 & ~state.w49;
		state.w92 = state.w49 ^ state.w92;
		state.w48 = state.w92 ^ state.w48;
		state.w138 = state.w132 & state.w60;
		state.w138 = state.w74 ^ state.w138;
		state.w90 = state.w138 ^ state.w90;
		state.w43 = state.w132 & ~state.w60;
		state.w142 = state.w43 & ~state.w14;
		state.w142 = state.w138 ^ state.w142;
		state.w43 = state.w14 | state.w43;
		state.w43 = state.w92 ^ state.w43;
		// w92 = (w132 & ~w119) ^ w119, which reduces to w132 | w119. If w119=1 the AND term is 0
		// and the XOR yields 1; if w119=0 the result is w132.
		state.w92 = state.w132 & ~state.w119;
		state.w92 = state.w119 ^ state.w92;
		state.w92 = state.w92 | state.w14;
		state.w138 = state.w132 & state.w119;
		state.w138 = state.w8 ^ state.w138;
		state.w180 = state.w132 & state.w49;
		state.w180 = state.w74 ^ state.w180;
		// By the same rule, (w132 & ~w64) ^ w64 reduces to w132 | w64. The value is consumed by
		// w163 before w74 is reassigned to w132 & w60.
		state.w74 = state.w132 & ~state.w64;
		state.w74 = state.w64 ^ state.w74;
		state.w163 = state.w132 & ~state.w64;
		state.w163 &= ~state.w14;
		state.w163 = state.w74 ^ state.w163;
		state.w74 = state.w132 & state.w60;
		state.w0 = state.w132 & state.w85;
		state.w0 = state.w64 ^ state.w0;
		state.w125 = state.w132 & ~state.w60;
		state.w125 = state.w85 ^ state.w125;
		state.w187 = state.w132 & state.w8;
		state.w131 = state.w132 & state.w64;
		state.w131 = state.w8 ^ state.w131;
		state.w131 = state.w131 & ~state.w14;
		state.w131 = state.w180 ^ state.w131;
		state.w180 = state.w49 ^ state.w132;
		state.w180 ^= state.w14;
		// w126 still holds w64 & ~w60 from just after the w49 update. XORing w132 into it gives a
		// value that is masked by w14 and then combined with the latest w74.
		state.w126 = state.w126 ^ state.w132;
		state.w126 = state.w14 & ~state.w126;
		state.w126 = state.w74 ^ state.w126;
		state.w119 = state.w132 & ~state.w119;
		state.w119 = state.w14 | state.w119;
		state.w119 = state.w0 ^ state.w119;
		// This is the last read of the w60 formed as w49 & w64, so the replacement of w60 in the
		// next steps cannot move earlier without changing every term above that uses it.
		state.w60 = state.w132 & state.w60;
		state.w60 = state.w64 ^ state.w60;
		state.w60 = state.w14 & state.w60;
		state.w60 = state.w74 ^ state.w60;
		state.w88 = state.w88 ^ state.w121;
		state.w96 = state.w88 ^ state.w96;
		state.w88 = state.w121 | state.w181;
		state.w88 = state.w18 ^ state.w88;
		state.w141 = state.w88 ^ state.w141;
		state.w141 &= ~state.w83;
		state.w88 = state.w182 & ~state.w121;
		state.w88 = state.w184 ^ state.w88;
		// w164 takes an accumulated XOR here, and w88 is set to its complement. Later masks that
		// read w164 use this updated value, while the earlier ones used its entry value.
		state.w164 = state.w88 ^ state.w164;
		state.w88 = ~state.w164;
		state.w18 = state.w87 & state.w121;
		state.w18 = state.w57 ^ state.w18;
		state.w34 = state.w18 ^ state.w34;
		// With t = w34 and u = w124, this group forms the usual pair functions t&~u, u&~t, t&u,
		// t^u and t|u. w165 = u & ~(t&u) reduces to u&~t, the same function as w0, and w177 =
		// (t|u) & ~u reduces to t&~u, the same as w18. For example, t=1 and u=0 give w18=w177=1
		// and w0=w165=0.
		state.w18 = state.w34 & ~state.w124;
		state.w0 = state.w124 & ~state.w34;
		state.w8 = state.w34 & state.w124;
		state.w165 = state.w124 & ~state.w8;
		state.w123 = state.w34 ^ state.w124;
		state.w17 = state.w123 & state.w42;
		state.w168 = ~state.w34;
		state.w95 = state.w34 | state.w124;
		state.w177 = state.w95 & ~state.w124;
		state.w157 = state.w121 | state.w157;
		state.w157 = state.w114 ^ state.w157;
		state.w157 = state.w157 & state.w97;
		state.w182 = state.w121 & ~state.w182;
		state.w182 = state.w184 ^ state.w182;
		state.w108 = state.w182 ^ state.w108;
		state.w182 = state.w108 & state.w122;
		state.w184 = state.w108 & ~state.w93;
		state.w166 = state.w121 | state.w166;
		state.w166 = state.w162 ^ state.w166;
		state.w144 = state.w166 ^ state.w144;
		state.w141 = state.w144 ^ state.w141;
		state.w20 = state.w141 ^ state.w20;
		state.w19 &= state.w121;
		state.w19 = state.w181 ^ state.w19;
		state.w19 = state.w97 & ~state.w19;
		state.w19 = state.w183 ^ state.w19;
		state.w19 &= ~state.w83;
		state.w19 = state.w96 ^ state.w19;
		state.w135 = state.w19 ^ state.w135;
		state.w19 = state.w135 & state.w24;
		state.w162 &= ~state.w121;
		state.w162 = state.w70 ^ state.w162;
		state.w157 = state.w162 ^ state.w157;
		state.w179 = state.w157 ^ state.w179;
		state.w179 ^= state.w46;
		state.w157 = state.w179 | state.w44;
		state.w162 = state.w179 & state.w44;
		state.w70 = ~state.w179;
		state.w87 = state.w121 | state.w87;
		state.w87 = state.w57 ^ state.w87;
		state.w149 = state.w87 ^ state.w149;
		state.w87 = ~state.w149;
		state.w173 = state.w38 & state.w173;
		state.w173 = state.w99 ^ state.w173;
		state.w173 = state.w76 & state.w173;
		// w46 is rebuilt from the entry w38 and the w28 formed as w46 & w164. This happens only
		// after w179 has consumed the previous w46.
		state.w46 = state.w38 & ~state.w46;
		state.w46 = state.w28 ^ state.w46;
		state.w173 = state.w46 ^ state.w173;
		state.w173 = state.w30 | state.w173;
		state.w33 = state.w46 ^ state.w33;
		state.w173 = state.w33 ^ state.w173;
		state.w173 = state.w54 & ~state.w173;
		state.w173 = state.w58 ^ state.w173;
		state.w9 = state.w173 ^ state.w9;
		state.w173 = state.w9 | state.w89;
		state.w58 = state.w115 | state.w173;
		state.w58 = state.w9 ^ state.w58;
		state.w33 = state.w173 & state.w112;
		state.w173 = state.w112 & ~state.w173;
		state.w173 = state.w58 ^ state.w173;
		state.w58 = state.w89 & ~state.w9;
		state.w28 = state.w89 & ~state.w58;
		state.w133 = state.w58 ^ state.w133;
		state.w133 &= ~state.w112;
		state.w133 = state.w158 ^ state.w133;
		state.w118 = state.w58 ^ state.w118;
		// From here on w38 no longer holds its entry value; it becomes w9 & ~w89, and w76 loses
		// its entry value on the next step. Every step that needs the original w38 or w76 has
		// already run, so moving any of them below this point would change the result.
		state.w38 = state.w9 & ~state.w89;
		state.w76 = state.w112 & ~state.w38;
		state.w76 = state.w118 ^ state.w76;
		state.w35 = state.w76 ^ state.w35;
		state.w153 = state.w38 ^ state.w153;
		state.w153 = state.w112 & ~state.w153;
		state.w153 = state.w28 ^ state.w153;
		state.w153 = state.w134 & ~state.w153;
		state.w28 = state.w89 | state.w38;
		state.w76 = state.w9 ^ state.w89;
		state.w118 = state.w76 & ~state.w115;
		state.w118 = state.w76 ^ state.w118;
		state.w118 = state.w118 & state.w112;
		state.w118 = state.w158 ^ state.w118;
		state.w118 = state.w134 & ~state.w118;
		state.w118 = state.w173 ^ state.w118;
		state.w118 = state.w63 | state.w118;
		state.w109 = state.w76 ^ state.w109;
		state.w173 = state.w109 & ~state.w112;
		state.w173 = state.w109 ^ state.w173;
		state.w158 = state.w109 & state.w112;
		state.w109 = state.w112 & ~state.w109;
		state.w109 = state.w58 ^ state.w109;
		state.w58 = state.w115 | state.w76;
		state.w58 = state.w38 ^ state.w58;
		state.w58 = state.w112 & ~state.w58;
		state.w38 = state.w76 ^ state.w115;
		state.w33 = state.w38 ^ state.w33;
		state.w153 = state.w33 ^ state.w153;
		state.w118 = state.w153 ^ state.w118;
		state.w26 = state.w118 ^ state.w26;
		// w118 = w135 & ~w26. The later w71 = w135 & ~(w26 & w135) reduces to the same function;
		// for example, w135=1 and w26=0 give 1 in both.
		state.w118 = state.w135 & ~state.w26;
		state.w33 = state.w26 & state.w95;
		state.w38 = state.w26 & state.w18;
		state.w38 = state.w177 ^ state.w38;
		state.w99 = state.w26 & state.w34;
		state.w99 = state.w123 ^ state.w99;
		state.w99 &= state.w42;
		state.w57 = state.w26 ^ state.w135;
		state.w96 = state.w26 & state.w124;
		state.w96 = state.w34 ^ state.w96;
		state.w183 = state.w96 & ~state.w42;
		state.w181 = state.w26 & ~state.w34;
		state.w181 = state.w18 ^ state.w181;
		state.w181 &= ~state.w42;
		state.w177 = state.w26 & ~state.w177;
		state.w177 = state.w0 ^ state.w177;
		state.w177 &= ~state.w42;
		state.w18 = state.w26 & ~state.w8;
		state.w18 = state.w95 ^ state.w18;
		state.w141 = state.w26 & state.w124;
		state.w183 = state.w141 ^ state.w183;
		state.w141 = state.w26 & ~state.w165;
		state.w141 = state.w123 ^ state.w141;
		state.w144 = state.w42 | state.w141;
		state.w166 = state.w26 & ~state.w34;
		state.w166 = state.w124 ^ state.w166;
		state.w114 = state.w42 | state.w166;
		state.w166 = state.w42 | state.w166;
		state.w0 = state.w26 & state.w0;
		state.w0 = state.w42 | state.w0;
		state.w175 = state.w26 & state.w135;
		state.w71 = state.w135 & ~state.w175;
		state.w104 = state.w105 & state.w175;
		state.w127 = state.w26 | state.w135;
		// (w26 | w135) & ~w135 reduces to w26 & ~w135, the same function as w139. w147 and w154
		// both start as w105 & w139 and only diverge in later chains.
		state.w101 = state.w127 & ~state.w135;
		state.w139 = state.w26 & ~state.w135;
		state.w147 = state.w105 & state.w139;
		state.w154 = state.w105 & state.w139;
		state.w156 = state.w26 & ~state.w165;
		state.w156 = state.w95 ^ state.w156;
		state.w0 = state.w156 ^ state.w0;
		state.w144 = state.w156 ^ state.w144;
		state.w156 = state.w26 & ~state.w95;
		state.w156 = state.w95 ^ state.w156;
		state.w156 = state.w42 | state.w156;
		state.w156 = state.w33 ^ state.w156;
		state.w33 = state.w26 & ~state.w165;
		state.w72 = state.w42 | state.w33;
		state.w72 = state.w141 ^ state.w72;
		state.w114 = state.w33 ^ state.w114;
		state.w33 = state.w26 & ~state.w123;
		state.w141 = state.w33 & ~state.w42;
		state.w141 = state.w18 ^ state.w141;
		state.w17 = state.w33 ^ state.w17;
		state.w33 = state.w26 & ~state.w124;
		state.w33 = state.w124 ^ state.w33;
		state.w33 = state.w33 & ~state.w42;
		state.w33 = state.w96 ^ state.w33;
		state.w96 = state.w26 & ~state.w34;
		state.w96 = state.w123 ^ state.w96;
		state.w166 = state.w96 ^ state.w166;
		state.w42 = state.w96 & ~state.w42;
		state.w42 = state.w38 ^ state.w42;
		state.w177 = state.w96 ^ state.w177;
		state.w95 = state.w26 & state.w95;
		state.w95 = state.w8 ^ state.w95;
		state.w146 = state.w95 ^ state.w146;
		state.w95 = state.w9 & ~state.w115;
		state.w8 = state.w95 & state.w112;
		state.w8 &= state.w134;
		state.w8 = state.w173 ^ state.w8;
		state.w8 = state.w63 | state.w8;
		state.w173 = state.w9 & state.w89;
		state.w36 = state.w173 ^ state.w36;
		state.w36 &= state.w112;
		state.w173 = state.w9 & ~state.w115;
		state.w173 = state.w76 ^ state.w173;
		state.w58 = state.w173 ^ state.w58;
		state.w58 = state.w134 & ~state.w58;
		state.w58 = state.w109 ^ state.w58;
		state.w58 = state.w63 & state.w58;
		state.w58 = state.w153 ^ state.w58;
		// w30 is updated with an accumulated XOR, and from the next step on w30 means this new
		// value. All earlier masking steps that used w30 used its entry value.
		state.w30 = state.w58 ^ state.w30;
		state.w58 = state.w44 ^ state.w30;
		state.w153 = state.w44 & state.w30;
		state.w109 = state.w44 & ~state.w30;
		state.w173 = state.w30 | state.w109;
		state.w173 &= ~state.w179;
		state.w76 = state.w30 & ~state.w44;
		// w96 = w30 & ~(w30 & ~w44) reduces to w30 & w44, equal to w153. Similarly, w173 = w30 |
		// (w44 & ~w30) before its mask equals w18 = w44 | w30. With w30=1 and w44=1 this gives
		// w153=w96=1 and w18=1.
		state.w96 = state.w30 & ~state.w76;
		state.w38 = state.w96 & ~state.w179;
		state.w123 = state.w179 | state.w96;
		state.w18 = state.w44 | state.w30;
		state.w111 = ~state.w30;
		state.w69 = state.w115 | state.w9;
		state.w69 = state.w28 ^ state.w69;
		state.w28 = state.w112 | state.w69;
		state.w28 = state.w95 ^ state.w28;
		state.w28 &= state.w134;
		state.w28 = state.w133 ^ state.w28;
		state.w8 = state.w28 ^ state.w8;
		// w40 accumulates and w8 receives its complement. w40 is then read as a mask in the w169,
		// w62, w193, w103, w101 and w149 chains.
		state.w40 = state.w8 ^ state.w40;
		state.w8 = ~state.w40;
		state.w36 = state.w69 ^ state.w36;
		state.w36 &= state.w134;
		state.w158 = state.w69 ^ state.w158;
		state.w36 = state.w158 ^ state.w36;
		state.w36 &= ~state.w63;
		state.w36 = state.w35 ^ state.w36;
		state.w12 = state.w36 ^ state.w12;
		state.w36 = state.w20 & ~state.w12;
		state.w35 = state.w36 & ~state.w122;
		state.w158 = state.w12 ^ state.w20;
		state.w69 = state.w12 & ~state.w20;
		// w28 = (w12 & ~w20) | w20 reduces to w12 | w20; for example, w12=0 and w20=1 give 1. The
		// other words here are pair functions of the freshly updated w12 and w20.
		state.w28 = state.w69 | state.w20;
		state.w133 = ~state.w12;
		state.w95 = state.w20 & state.w12;
		state.w91 = state.w46 ^ state.w91;
		state.w94 = state.w91 ^ state.w94;
		state.w94 = state.w54 & state.w94;
		state.w94 = state.w73 ^ state.w94;
		// w61 accumulates the w94 chain. It then selects terms in a long run of chains that XOR
		// into w113, w159, w2, w22, w4 and others, and it is replaced only near the end, in the
		// w140 group.
		state.w61 = state.w94 ^ state.w61;
		state.w94 = state.w61 & ~state.w100;
		state.w94 = state.w136 ^ state.w94;
		state.w73 = state.w61 & ~state.w39;
		state.w73 = state.w1 ^ state.w73;
		state.w73 &= ~state.w15;
		state.w73 = state.w81 ^ state.w73;
		state.w91 = state.w61 & ~state.w39;
		state.w91 = state.w39 ^ state.w91;
		state.w91 = state.w31 | state.w91;
		state.w46 = state.w61 & state.w136;
		state.w46 = state.w39 ^ state.w46;
		state.w98 = state.w61 & state.w171;
		state.w98 = state.w155 ^ state.w98;
		state.w113 = state.w98 ^ state.w113;
		state.w98 = state.w61 & ~state.w136;
		state.w98 = state.w1 ^ state.w98;
		state.w68 = state.w61 & state.w171;
		state.w91 = state.w68 ^ state.w91;
		state.w91 = state.w23 & state.w91;
		state.w68 = state.w61 & ~state.w186;
		state.w68 = state.w15 | state.w68;
		state.w68 = state.w46 ^ state.w68;
		state.w46 = state.w61 & ~state.w100;
		state.w46 = state.w155 ^ state.w46;
		state.w13 = state.w61 & state.w171;
		state.w13 = state.w100 ^ state.w13;
		state.w13 = state.w31 | state.w13;
		state.w151 = state.w61 & ~state.w151;
		state.w151 = state.w130 ^ state.w151;
		state.w159 = state.w151 ^ state.w159;
		state.w151 = state.w159 & state.w86;
		state.w151 &= ~state.w24;
		state.w151 = state.w86 ^ state.w151;
		state.w6 = state.w151 ^ state.w6;
		state.w130 = state.w86 & ~state.w159;
		state.w130 &= ~state.w24;
		state.w130 = state.w86 ^ state.w130;
		state.w137 = state.w159 & ~state.w86;
		state.w116 = state.w137 & ~state.w24;
		state.w116 = state.w137 ^ state.w116;
		state.w128 = state.w116 ^ state.w128;
		state.w116 = state.w24 | state.w137;
		state.w116 = state.w86 ^ state.w116;
		state.w137 = state.w24 | state.w137;
		state.w79 = state.w159 | state.w86;
		// w79 becomes (w159 | w86) ^ w24 before it is masked with w44.
		state.w79 = state.w79 ^ state.w24;
		state.w79 &= state.w44;
		state.w106 = state.w159 & ~state.w24;
		state.w106 = state.w86 ^ state.w106;
		state.w152 = state.w44 | state.w106;
		state.w152 = state.w151 ^ state.w152;
		state.w151 = state.w106 & ~state.w44;
		state.w151 = state.w86 ^ state.w151;
		state.w79 = state.w106 ^ state.w79;
		// w106 receives the complement of the updated w159 while w159 still holds that value; w159
		// is overwritten further down.
		state.w106 = ~state.w159;
		state.w80 = state.w159 ^ state.w86;
		state.w185 = state.w80 ^ state.w185;
		state.w59 = state.w44 | state.w185;
		state.w59 = state.w137 ^ state.w59;
		state.w185 &= ~state.w44;
		state.w137 = state.w24 | state.w80;
		state.w137 = state.w159 ^ state.w137;
		state.w16 = state.w44 | state.w137;
		state.w16 = state.w86 ^ state.w16;
		state.w137 = state.w44 | state.w137;
		state.w137 = state.w116 ^ state.w137;
		state.w116 = state.w24 | state.w80;
		state.w116 = state.w86 ^ state.w116;
		// These two steps turn w86 into (w116 & ~w44) ^ w116, which is w116 & w44. The later
		// AND-NOT with w32 reads this new value, not the earlier w86.
		state.w86 = state.w116 & ~state.w44;
		state.w86 = state.w116 ^ state.w86;
		state.w116 = state.w80 ^ state.w24;
		state.w3 = state.w116 ^ state.w3;
		state.w116 = state.w80 & ~state.w24;
		state.w116 = state.w159 ^ state.w116;
		state.w185 = state.w116 ^ state.w185;
		state.w80 = state.w80 & state.w44;
		state.w80 = state.w66 ^ state.w80;
		state.w159 = state.w159 & ~state.w44;
		state.w159 = state.w130 ^ state.w159;
		state.w148 = state.w61 & ~state.w148;
		state.w148 = state.w172 ^ state.w148;
		// w2 accumulates. The terms that follow use it with w135, w24, w127 and w149 as the
		// variables of one group. w2 is later rebuilt and XORed into w134, after which it serves
		// only as a temporary.
		state.w2 = state.w148 ^ state.w2;
		state.w148 = state.w105 & state.w2;
		state.w148 = state.w57 ^ state.w148;
		state.w172 = state.w135 & state.w2;
		state.w101 = state.w2 | state.w101;
		state.w101 = state.w118 ^ state.w101;
		state.w130 = state.w2 & ~state.w24;
		state.w66 = state.w130 ^ state.w135;
		state.w116 = state.w135 & state.w130;
		state.w116 = state.w130 ^ state.w116;
		state.w116 &= state.w149;
		state.w130 = state.w127 & ~state.w2;
		state.w130 = state.w139 ^ state.w130;
		state.w75 = state.w2 | state.w71;
		state.w75 = state.w10 & ~state.w75;
		state.w175 ^= state.w2;
		state.w104 = state.w175 ^ state.w104;
		state.w104 = state.w10 & ~state.w104;
		state.w104 = state.w148 ^ state.w104;
		state.w148 = state.w2 | state.w127;
		// (w2 | w127) ^ w127 reduces to w2 & ~w127; with w2=1 and w127=1 the result is 1^1 = 0.
		state.w148 = state.w127 ^ state.w148;
		state.w147 = state.w148 ^ state.w147;
		state.w147 = state.w10 & state.w147;
		state.w175 = state.w2 | state.w24;
		state.w169 = state.w135 & ~state.w175;
		state.w169 = state.w175 ^ state.w169;
		state.w169 = state.w149 | state.w169;
		state.w116 = state.w175 ^ state.w116;
		state.w120 = state.w135 & state.w175;
		state.w103 = state.w149 | state.w175;
		state.w25 = state.w135 & state.w175;
		state.w25 = state.w24 ^ state.w25;
		state.w169 = state.w25 ^ state.w169;
		state.w169 &= ~state.w40;
		state.w175 &= ~state.w24;
		state.w25 = state.w118 & ~state.w2;
		state.w25 = state.w57 ^ state.w25;
		state.w145 = state.w105 & ~state.w25;
		state.w77 = state.w105 & state.w25;
		state.w107 = ~state.w2;
		state.w188 = state.w2 | state.w127;
		state.w188 = state.w71 ^ state.w188;
		state.w188 = state.w105 & state.w188;
		state.w188 = state.w101 ^ state.w188;
		state.w101 = state.w2 | state.w135;
		state.w101 = state.w127 ^ state.w101;
		state.w170 = state.w105 & ~state.w101;
		state.w62 = state.w24 & ~state.w2;
		state.w189 = state.w135 & state.w62;
		state.w189 = state.w189 & ~state.w149;
		state.w190 = state.w149 | state.w62;
		state.w190 = state.w66 ^ state.w190;
		state.w66 = state.w135 & state.w62;
		state.w62 = state.w62 & state.w149;
		state.w191 = state.w139 & ~state.w2;
		state.w191 = state.w10 & ~state.w191;
		state.w192 = state.w2 ^ state.w24;
		state.w193 = state.w192 & ~state.w149;
		state.w194 = state.w135 & ~state.w192;
		state.w194 = state.w24 ^ state.w194;
		state.w62 = state.w194 ^ state.w62;
		state.w62 = state.w40 | state.w62;
		state.w62 = state.w116 ^ state.w62;
		state.w66 = state.w192 ^ state.w66;
		state.w193 = state.w66 ^ state.w193;
		state.w193 &= ~state.w40;
		state.w66 = state.w127 & ~state.w2;
		state.w66 = state.w57 ^ state.w66;
		state.w66 = state.w105 & state.w66;
		state.w66 = state.w25 ^ state.w66;
		state.w75 = state.w66 ^ state.w75;
		state.w75 = state.w34 | state.w75;
		state.w57 &= ~state.w2;
		state.w77 = state.w57 ^ state.w77;
		state.w71 = state.w2 | state.w71;
		state.w71 = state.w135 ^ state.w71;
		state.w66 = state.w71 | state.w105;
		state.w66 = state.w25 ^ state.w66;
		state.w191 = state.w66 ^ state.w191;
		state.w75 = state.w191 ^ state.w75;
		state.w45 = state.w75 ^ state.w45;
		state.w145 = state.w71 ^ state.w145;
		state.w127 &= ~state.w2;
		state.w127 = state.w135 ^ state.w127;
		state.w170 = state.w127 ^ state.w170;
		state.w127 = state.w127 & ~state.w105;
		state.w127 = state.w101 ^ state.w127;
		state.w147 = state.w127 ^ state.w147;
		state.w147 = state.w34 | state.w147;
		state.w127 = state.w2 & state.w24;
		state.w101 = state.w149 | state.w127;
		state.w101 = state.w19 ^ state.w101;
		state.w101 = state.w40 | state.w101;
		state.w120 = state.w127 ^ state.w120;
		state.w19 = state.w135 & state.w127;
		state.w71 = state.w40 | state.w19;
		state.w101 = state.w19 ^ state.w101;
		state.w19 = state.w135 & ~state.w127;
		state.w19 = state.w2 ^ state.w19;
		state.w19 &= ~state.w149;
		state.w19 = state.w120 ^ state.w19;
		state.w120 = state.w135 & ~state.w127;
		state.w120 = state.w149 | state.w120;
		state.w120 = state.w192 ^ state.w120;
		state.w71 = state.w120 ^ state.w71;
		state.w172 = state.w127 ^ state.w172;
		state.w120 = state.w135 & ~state.w127;
		state.w120 = state.w24 ^ state.w120;
		state.w189 = state.w120 ^ state.w189;
		state.w189 &= ~state.w40;
		state.w189 = state.w190 ^ state.w189;
		state.w127 = state.w24 & ~state.w127;
		state.w127 = state.w135 & ~state.w127;
		state.w127 = state.w175 ^ state.w127;
		state.w127 = state.w149 & ~state.w127;
		state.w175 = state.w135 & state.w2;
		// w175 = (w135 & w2) ^ w2 reduces to w2 & ~w135 before the w149 mask, so w135=0 and w2=1
		// give 1.
		state.w175 = state.w2 ^ state.w175;
		state.w175 &= ~state.w149;
		state.w175 = state.w172 ^ state.w175;
		state.w172 = state.w135 & ~state.w2;
		// w172 = (w135 & ~w2) ^ w135 reduces to w135 & w2.
		state.w172 = state.w135 ^ state.w172;
		// w24 is overwritten here. All reads of the accumulated w24 come earlier, and from this
		// step on it is a temporary that leads into w147.
		state.w24 = state.w172 & ~state.w105;
		state.w24 = state.w148 ^ state.w24;
		state.w24 = state.w10 & ~state.w24;
		state.w24 = state.w188 ^ state.w24;
		state.w147 = state.w24 ^ state.w147;
		state.w147 = state.w147 ^ state.w39;
		state.w172 = state.w105 & state.w172;
		state.w172 = state.w130 ^ state.w172;
		state.w172 = state.w10 & state.w172;
		state.w172 = state.w170 ^ state.w172;
		state.w172 &= ~state.w34;
		state.w172 = state.w104 ^ state.w172;
		state.w56 = state.w172 ^ state.w56;
		// The accumulated w56 is complemented, so it ends as the negation of the XOR of the w172
		// chain and its entry value.
		state.w56 = ~state.w56;
		state.w118 &= ~state.w2;
		state.w118 = state.w26 ^ state.w118;
		state.w154 = state.w118 ^ state.w154;
		state.w154 = state.w10 & ~state.w154;
		state.w154 = state.w145 ^ state.w154;
		state.w145 = state.w135 & state.w2;
		state.w145 = state.w192 ^ state.w145;
		state.w127 = state.w145 ^ state.w127;
		state.w169 = state.w127 ^ state.w169;
		state.w103 = state.w145 ^ state.w103;
		state.w103 &= ~state.w40;
		state.w103 = state.w175 ^ state.w103;
		state.w149 = state.w145 & ~state.w149;
		state.w149 = state.w194 ^ state.w149;
		state.w149 = state.w40 | state.w149;
		state.w149 = state.w19 ^ state.w149;
		// w2 is rebuilt as w139 XOR its accumulated value; no later step reads that accumulated
		// value. The result is XORed into w134, and w2 is next reused as a scratch word for w13.
		state.w2 = state.w139 ^ state.w2;
		state.w2 = state.w105 & ~state.w2;
		state.w2 = state.w57 ^ state.w2;
		state.w2 = state.w10 & state.w2;
		state.w2 = state.w77 ^ state.w2;
		state.w2 = state.w34 | state.w2;
		state.w2 = state.w154 ^ state.w2;
		state.w134 = state.w2 ^ state.w134;
		state.w136 = state.w61 & ~state.w136;
		state.w81 = state.w61 & ~state.w81;
		state.w81 = state.w7 ^ state.w81;
		state.w81 = state.w31 | state.w81;
		state.w81 = state.w98 ^ state.w81;
		state.w81 = state.w23 & ~state.w81;
		state.w98 = state.w61 & ~state.w7;
		state.w2 = state.w98 & ~state.w15;
		state.w2 = state.w61 ^ state.w2;
		state.w13 = state.w2 ^ state.w13;
		state.w13 = state.w23 & ~state.w13;
		state.w98 = state.w15 | state.w98;
		state.w1 = state.w61 & state.w1;
		state.w1 = state.w39 ^ state.w1;
		state.w1 = state.w1 & state.w15;
		state.w39 = state.w61 & ~state.w155;
		state.w39 = state.w7 ^ state.w39;
		state.w39 = state.w15 | state.w39;
		state.w39 = state.w94 ^ state.w39;
		state.w39 = state.w31 | state.w39;
		state.w39 = state.w68 ^ state.w39;
		state.w81 = state.w39 ^ state.w81;
		// w50 accumulates and w81 receives its complement. w50 masks the w17, w114, w141 and w183
		// chains and is overwritten later in the w54 group.
		state.w50 = state.w81 ^ state.w50;
		state.w81 = ~state.w50;
		state.w155 = state.w155 ^ state.w61;
		state.w98 = state.w155 ^ state.w98;
		state.w110 = state.w61 & ~state.w110;
		state.w110 = state.w78 ^ state.w110;
		state.w22 = state.w110 ^ state.w22;
		state.w187 = state.w22 & ~state.w187;
		state.w187 = state.w142 ^ state.w187;
		state.w90 = state.w22 & ~state.w90;
		state.w90 = state.w92 ^ state.w90;
		state.w90 = state.w30 & state.w90;
		state.w48 = state.w22 & state.w48;
		state.w48 = state.w126 ^ state.w48;
		state.w90 = state.w48 ^ state.w90;
		state.w55 = state.w90 ^ state.w55;
		state.w55 = ~state.w55;
		state.w125 = state.w22 & state.w125;
		state.w125 = state.w119 ^ state.w125;
		state.w85 = state.w22 & state.w85;
		state.w85 = state.w43 ^ state.w85;
		state.w85 = state.w30 & ~state.w85;
		state.w85 = state.w187 ^ state.w85;
		state.w29 = state.w85 ^ state.w29;
		state.w163 = state.w22 & ~state.w163;
		state.w163 = state.w180 ^ state.w163;
		state.w74 = state.w22 & ~state.w74;
		state.w74 = state.w60 ^ state.w74;
		state.w74 = state.w74 & state.w30;
		state.w74 = state.w163 ^ state.w74;
		state.w112 = state.w74 ^ state.w112;
		state.w138 = state.w22 & state.w138;
		state.w138 = state.w131 ^ state.w138;
		state.w138 = state.w30 & ~state.w138;
		state.w138 = state.w125 ^ state.w138;
		state.w51 = state.w138 ^ state.w51;
		state.w51 = ~state.w51;
		state.w102 = state.w61 & state.w102;
		state.w102 = state.w27 ^ state.w102;
		state.w4 = state.w102 ^ state.w4;
		state.w156 = state.w4 & ~state.w156;
		state.w156 = state.w72 ^ state.w156;
		state.w17 = state.w4 & state.w17;
		state.w17 = state.w42 ^ state.w17;
		state.w17 = state.w50 | state.w17;
		state.w114 = state.w4 & ~state.w114;
		state.w114 = state.w146 ^ state.w114;
		state.w114 = state.w114 & ~state.w50;
		state.w144 = state.w4 & ~state.w144;
		state.w144 = state.w177 ^ state.w144;
		state.w17 = state.w144 ^ state.w17;
		state.w7 = state.w17 ^ state.w7;
		state.w7 = ~state.w7;
		state.w99 = state.w4 & ~state.w99;
		state.w99 = state.w33 ^ state.w99;
		state.w141 = state.w4 & state.w141;
		state.w141 = state.w165 ^ state.w141;
		state.w141 = state.w50 | state.w141;
		state.w141 = state.w156 ^ state.w141;
		state.w161 = state.w141 ^ state.w161;
		state.w161 = ~state.w161;
		state.w181 = state.w4 & ~state.w181;
		state.w181 = state.w0 ^ state.w181;
		state.w114 = state.w181 ^ state.w114;
		state.w47 = state.w114 ^ state.w47;
		state.w183 = state.w4 & state.w183;
		state.w183 = state.w166 ^ state.w183;
		state.w183 = state.w50 | state.w183;
		state.w183 = state.w99 ^ state.w183;
		state.w21 = state.w183 ^ state.w21;
		state.w183 = state.w61 & ~state.w100;
		state.w183 = state.w100 ^ state.w183;
		state.w176 = state.w183 ^ state.w176;
		state.w176 &= ~state.w31;
		state.w176 = state.w73 ^ state.w176;
		state.w176 = state.w23 & ~state.w176;
		state.w1 = state.w183 ^ state.w1;
		state.w1 = state.w31 | state.w1;
		state.w1 = state.w113 ^ state.w1;
		state.w176 = state.w1 ^ state.w176;
		// w54 accumulates here, replacing the entry value that served as a mask in the earliest
		// chains. The steps that follow combine it with w30, w44, w76, w109 and w179, and all of
		// them read this new value.
		state.w54 = state.w176 ^ state.w54;
		state.w176 = state.w44 ^ state.w54;
		state.w1 = state.w54 | state.w18;
		state.w1 = state.w58 ^ state.w1;
		state.w1 = state.w179 | state.w1;
		state.w113 = state.w54 | state.w30;
		state.w113 = state.w58 ^ state.w113;
		state.w38 = state.w113 ^ state.w38;
		state.w113 = state.w76 & ~state.w54;
		state.w173 = state.w113 ^ state.w173;
		state.w173 = state.w164 | state.w173;
		state.w73 = state.w54 | state.w76;
		state.w73 = state.w30 ^ state.w73;
		state.w100 = state.w58 & ~state.w54;
		state.w18 = state.w54 | state.w18;
		state.w18 = state.w44 ^ state.w18;
		state.w99 = state.w179 | state.w18;
		state.w157 = state.w18 ^ state.w157;
		state.w157 = state.w164 | state.w157;
		state.w50 = state.w153 & ~state.w54;
		state.w50 &= ~state.w179;
		state.w50 = state.w164 | state.w50;
		state.w166 = state.w54 | state.w30;
		state.w166 = state.w96 ^ state.w166;
		state.w96 = state.w76 & ~state.w54;
		state.w96 = state.w76 ^ state.w96;
		state.w96 = state.w179 | state.w96;
		state.w114 = state.w30 & ~state.w54;
		state.w96 = state.w114 ^ state.w96;
		// Together with the next step this gives w114 = (w54 | w30) ^ w30, which reduces to w54 &
		// ~w30; with w54=1 and w30=1 it is 0.
		state.w114 = state.w54 | state.w30;
		state.w114 = state.w30 ^ state.w114;
		state.w114 &= ~state.w179;
		state.w114 = state.w100 ^ state.w114;
		state.w100 = state.w109 & ~state.w54;
		// (w109 & ~w54) ^ w109 reduces to w109 & w54.
		state.w100 = state.w109 ^ state.w100;
		state.w181 = state.w179 | state.w100;
		state.w181 = state.w176 ^ state.w181;
		state.w176 = state.w44 & ~state.w54;
		state.w176 = state.w30 ^ state.w176;
		state.w1 = state.w176 ^ state.w1;
		state.w50 = state.w1 ^ state.w50;
		state.w176 = state.w179 & state.w176;
		state.w176 = state.w113 ^ state.w176;
		state.w157 = state.w176 ^ state.w157;
		state.w157 &= ~state.w49;
		// w44 is used as scratch here and in the next few steps, after its last read as an operand
		// above. It is finally set to ~w54 and keeps that value to the end of the method.
		state.w44 = state.w54 | state.w44;
		state.w44 = state.w76 ^ state.w44;
		state.w99 = state.w44 ^ state.w99;
		state.w44 = state.w54 | state.w76;
		state.w44 &= ~state.w179;
		state.w44 = state.w18 ^ state.w44;
		state.w44 = state.w164 | state.w44;
		state.w44 = state.w114 ^ state.w44;
		state.w157 = state.w44 ^ state.w157;
		// w157 ends as the complement of the XOR of the w44 chain, its previous value and the
		// accumulated w61.
		state.w157 = state.w157 ^ state.w61;
		state.w157 = ~state.w157;
		state.w44 = ~state.w54;
		state.w114 = state.w76 & ~state.w54;
		state.w114 = state.w153 ^ state.w114;
		state.w153 = state.w179 | state.w114;
		state.w153 = state.w100 ^ state.w153;
		state.w153 &= ~state.w164;
		state.w153 = state.w38 ^ state.w153;
		state.w114 &= ~state.w179;
		state.w114 = state.w166 ^ state.w114;
		state.w114 &= ~state.w164;
		state.w114 = state.w181 ^ state.w114;
		state.w181 = state.w109 & ~state.w54;
		state.w181 = state.w58 ^ state.w181;
		state.w162 = state.w181 ^ state.w162;
		state.w162 = state.w164 | state.w162;
		state.w162 = state.w96 ^ state.w162;
		state.w162 = state.w49 | state.w162;
		state.w162 = state.w153 ^ state.w162;
		// w9 accumulates a second time. Its first update fed the w89, w112 and w115 group, and no
		// step after this one reads it.
		state.w9 = state.w162 ^ state.w9;
		state.w179 = state.w181 & ~state.w179;
		state.w179 = state.w73 ^ state.w179;
		state.w173 = state.w179 ^ state.w173;
		state.w173 &= ~state.w49;
		state.w173 = state.w114 ^ state.w173;
		// w121 is XORed a second time, so on exit it holds its entry value XOR both accumulated
		// terms.
		state.w121 = state.w173 ^ state.w121;
		state.w76 = state.w54 | state.w76;
		state.w76 = state.w109 ^ state.w76;
		state.w123 = state.w76 ^ state.w123;
		state.w123 &= ~state.w164;
		state.w123 = state.w99 ^ state.w123;
		state.w123 = state.w49 | state.w123;
		state.w123 = state.w50 ^ state.w123;
		// w129 ends as the complement of its entry value XORed with both accumulated terms.
		state.w129 = state.w123 ^ state.w129;
		state.w129 = ~state.w129;
		state.w183 = state.w15 | state.w183;
		state.w183 &= ~state.w31;
		state.w183 = state.w98 ^ state.w183;
		state.w13 = state.w183 ^ state.w13;
		// w32 accumulates from the w13 chain. It then selects terms that finish w37, w137, w152,
		// w159, w103, w86, w59, w62, w16, w151 and w101.
		state.w32 = state.w13 ^ state.w32;
		state.w193 = state.w32 | state.w193;
		state.w193 = state.w149 ^ state.w193;
		state.w37 = state.w193 ^ state.w37;
		state.w137 = state.w32 & ~state.w137;
		state.w137 = state.w6 ^ state.w137;
		state.w137 = state.w164 & ~state.w137;
		state.w152 = state.w32 & state.w152;
		state.w152 = state.w79 ^ state.w152;
		state.w152 &= ~state.w164;
		state.w159 = state.w32 & state.w159;
		state.w159 = state.w164 | state.w159;
		state.w103 |= state.w32;
		state.w103 = state.w169 ^ state.w103;
		state.w89 = state.w103 ^ state.w89;
		state.w86 = state.w32 & ~state.w86;
		state.w86 = state.w3 ^ state.w86;
		state.w152 = state.w86 ^ state.w152;
		state.w83 = state.w152 ^ state.w83;
		state.w83 = ~state.w83;
		state.w137 = state.w86 ^ state.w137;
		state.w137 = state.w137 ^ state.w31;
		state.w137 = ~state.w137;
		state.w59 = state.w32 & state.w59;
		state.w59 = state.w185 ^ state.w59;
		state.w159 = state.w59 ^ state.w159;
		state.w41 = state.w159 ^ state.w41;
		state.w62 = state.w62 & ~state.w32;
		state.w62 = state.w189 ^ state.w62;
		state.w67 = state.w62 ^ state.w67;
		state.w16 = state.w32 & ~state.w16;
		state.w16 = state.w128 ^ state.w16;
		state.w164 = state.w16 & ~state.w164;
		state.w151 = state.w32 & ~state.w151;
		state.w151 = state.w80 ^ state.w151;
		// w164 becomes (w16 & ~w164) ^ w151 and is XORed into w84. After that, w164 is reused only
		// as a temporary in the w140 group.
		state.w164 = state.w151 ^ state.w164;
		state.w84 = state.w164 ^ state.w84;
		state.w101 = state.w101 & ~state.w32;
		state.w101 = state.w71 ^ state.w101;
		state.w101 = state.w101 ^ state.w15;
		state.w101 = ~state.w101;
		// w171 = (w61 & w171) ^ w186 uses the previous w186, which is replaced on the next step.
		state.w171 = state.w61 & state.w171;
		state.w171 = state.w186 ^ state.w171;
		state.w186 = state.w171 & ~state.w15;
		state.w186 = state.w136 ^ state.w186;
		state.w31 = state.w186 & ~state.w31;
		state.w171 = state.w15 | state.w171;
		state.w171 = state.w46 ^ state.w171;
		state.w31 = state.w171 ^ state.w31;
		state.w91 = state.w31 ^ state.w91;
		// w140 accumulates. Together with w122, w108, w93, w12 and w20, it drives the final group,
		// whose results XOR into w11 and w97.
		state.w140 = state.w91 ^ state.w140;
		state.w91 = state.w108 & ~state.w140;
		state.w95 &= ~state.w140;
		state.w95 = state.w20 ^ state.w95;
		state.w95 &= state.w122;
		state.w31 = state.w93 & state.w140;
		state.w171 = state.w31 & ~state.w122;
		state.w171 = state.w108 & state.w171;
		state.w171 = state.w132 & ~state.w171;
		state.w46 = state.w28 & ~state.w140;
		state.w46 = state.w20 ^ state.w46;
		state.w15 = state.w122 | state.w140;
		state.w186 = state.w15 & ~state.w108;
		state.w15 = state.w15 | state.w108;
		state.w136 = state.w20 & ~state.w140;
		state.w136 = state.w69 ^ state.w136;
		state.w136 = state.w122 & ~state.w136;
		state.w61 = state.w12 & ~state.w140;
		state.w61 = state.w20 ^ state.w61;
		state.w61 = state.w122 | state.w61;
		state.w61 = state.w158 ^ state.w61;
		state.w61 = state.w4 & ~state.w61;
		state.w71 = state.w140 | state.w20;
		state.w71 = state.w158 ^ state.w71;
		state.w164 = state.w71 & ~state.w122;
		state.w164 = state.w46 ^ state.w164;
		state.w95 = state.w71 ^ state.w95;
		state.w61 = state.w95 ^ state.w61;
		state.w95 = state.w93 & ~state.w140;
		state.w71 = state.w95 & ~state.w122;
		state.w71 = state.w31 ^ state.w71;
		state.w91 = state.w71 ^ state.w91;
		state.w71 = state.w108 & state.w95;
		state.w46 = state.w95 & ~state.w122;
		state.w184 = state.w46 ^ state.w184;
		state.w184 = state.w132 & state.w184;
		state.w184 = state.w186 ^ state.w184;
		state.w184 = state.w184 & ~state.w64;
		// w95 ends as (w93 & ~w140) ^ w122 ^ w108.
		state.w95 = state.w95 ^ state.w122;
		state.w95 = state.w95 ^ state.w108;
		state.w186 = state.w140 | state.w158;
		state.w186 = state.w20 ^ state.w186;
		state.w46 = state.w140 | state.w20;
		state.w46 = state.w36 ^ state.w46;
		state.w46 = state.w46 & ~state.w122;
		state.w151 = state.w140 | state.w12;
		state.w151 = state.w20 ^ state.w151;
		state.w151 = state.w122 & ~state.w151;
		state.w151 = state.w158 ^ state.w151;
		state.w151 = state.w4 & state.w151;
		state.w80 = state.w140 & ~state.w122;
		state.w80 = state.w31 ^ state.w80;
		state.w36 = state.w36 & ~state.w140;
		state.w36 = state.w122 | state.w36;
		state.w36 = state.w186 ^ state.w36;
		state.w151 = state.w36 ^ state.w151;
		state.w158 = state.w140 | state.w158;
		state.w158 = state.w12 ^ state.w158;
		state.w46 = state.w158 ^ state.w46;
		state.w46 = state.w4 & state.w46;
		state.w46 = state.w164 ^ state.w46;
		// Both terms combine w46 and w124 with the accumulated w61. The first is XORed into w11
		// and the second into w97, so w61 must still hold the value formed in the w136 chain here.
		state.w164 = state.w46 & state.w124;
		state.w164 = state.w61 ^ state.w164;
		state.w11 = state.w164 ^ state.w11;
		state.w46 = state.w124 | state.w46;
		state.w46 = state.w61 ^ state.w46;
		state.w97 = state.w46 ^ state.w97;
		state.w136 = state.w158 ^ state.w136;
		state.w136 = state.w4 & ~state.w136;
		// The final steps leave w158 = w122 | w140 and w46 = ~w140 in the state. Together with
		// w136, which was just ANDed with w4, these are the words permute writes last.
		state.w158 = state.w122 | state.w140;
		state.w46 = ~state.w140;
	}
}
