/*
 * Evaluates one fixed Boolean circuit over the fields of a shared CipherState, using only AND, OR,
 * XOR and AND-NOT on whole words. Because these operators act on each bit position separately,
 * every bit lane computes the same function independently of its neighbours. The constructor binds
 * the state object once. Each call to apply then reads fields left by earlier code, rewrites a
 * pool of reused fields, and folds results into other fields with the pattern field = value ^
 * field. The same fields are overwritten and read again many times, so the exact order of the
 * assignments is the algorithm, and nothing is reset between calls.
 */
package unnamed;

/**
 * Keeps no data of its own apart from the state reference; every input and result lives in the
 * CipherState it was built with, so two instances given the same state object act on the same
 * words.
 */
final class BitslicedSubstitution implements BlockTransform{
	/**
	 * Set only by the constructor; apply changes this object's fields in place, so any other
	 * holder of the same reference sees every update.
	 */
	private CipherState state;
	
	/**
	 * Stores the reference as given, with no copy; a null argument is accepted here, but the first
	 * field access in apply then throws NullPointerException.
	 */
	BitslicedSubstitution(CipherState s){
		state = s;
	}
	@Override
	public final void permuteState(byte[] input, byte[] output){
		// One lane-parallel step worked through: with D = 0b1100 and T = 0b1010, D & ~T = 0b0100,
		// so the next line flips only that one bit of bT. The same single-bit rule holds at every
		// position of the word.
		state.bo = state.D & ~state.T;
		state.bT = state.bo ^ state.bT;
		// The value just computed in bo has already been folded into bT, so bo can be reused here
		// without losing anything.
		state.bo = state.ab | state.T;
		state.bo = state.aZ ^ state.bo;
		state.aK = state.T ^ state.D;
		state.bL = state.aK ^ state.ab;
		state.az = state.aK & ~state.ab;
		state.bJ = state.T & state.D;
		state.bK = state.bJ & ~state.ab;
		// XOR of bJ with bJ & ~ab leaves bJ & ab; for example bJ = 0b110 and ab = 0b011 give 0b110
		// ^ 0b100 = 0b010, which is 0b110 & 0b011.
		state.bK = state.bJ ^ state.bK;
		// cd and bi both start from ab | bJ but are combined with different fields later, so the
		// two must stay separate fields.
		state.cd = state.ab | state.bJ;
		state.cd = state.aZ ^ state.cd;
		state.bi = state.ab | state.bJ;
		state.ba = state.D & ~state.bJ;
		state.ap = state.ab | state.ba;
		state.ap = state.aZ ^ state.ap;
		state.ci = state.bJ & ~state.ab;
		state.ci = state.T ^ state.ci;
		state.bz = state.bJ & ~state.ab;
		state.bz = state.D ^ state.bz;
		// aE, au and bn are read here before this call writes them, so their values come from
		// earlier code acting on the same state; resetting them between calls would change every
		// result that depends on them.
		state.aE = state.aE & ~state.I;
		state.aE = state.aV ^ state.aE;
		state.au = state.I | state.au;
		state.au = state.aW ^ state.au;
		state.au = state.Y & ~state.au;
		state.au = state.aE ^ state.au;
		// This is the first result folded into a field by XOR. After it, au holds nothing still
		// needed, and the next line reassigns it.
		state.h = state.au ^ state.h;
		state.au = state.A & state.I;
		state.au = state.c ^ state.au;
		state.bD = state.au ^ state.bD;
		state.av = state.bD ^ state.av;
		state.aH = state.av ^ state.aH;
		// z changes here. Every later read of z in this method sees the new value, so none of
		// those reads can be moved above this line.
		state.z = state.aH ^ state.z;
		state.aH = state.r & ~state.z;
		// av and bD start equal to z | r. The next line turns bD into r ^ (z | r), which is z &
		// ~r: with z = 1 and r = 0 the lane gives 1, and with r = 1 it gives 0 whatever z is.
		state.av = state.z | state.r;
		state.bD = state.z | state.r;
		state.bD = state.r ^ state.bD;
		state.bD = state.H & ~state.bD;
		state.bD = state.bD & ~state.j;
		state.bc = state.z | state.bc;
		state.bn = state.bn & ~state.I;
		state.bn = state.bZ ^ state.bn;
		state.bC = state.bn ^ state.bC;
		// af is updated before it is used as an operand with P, H and d below; those lines need
		// this new af, not the one read at entry.
		state.af = state.bC ^ state.af;
		state.bC = state.af & state.P;
		state.bR = state.bC ^ state.bR;
		// OR with d and then XOR with af yields af where d is 0 and ~af where d is 1, because bR ^
		// af cancels back to af in lanes where d clears nothing.
		state.bR = state.bR | state.d;
		state.bR = state.af ^ state.bR;
		state.bn = state.H & state.bC;
		state.bn = state.bC ^ state.bn;
		state.aY = state.bn ^ state.aY;
		state.aY = state.z | state.aY;
		state.bn = state.P & ~state.bC;
		state.bZ = state.H & ~state.bn;
		state.au = state.H & ~state.bn;
		state.au = state.d & ~state.au;
		state.aE = state.bn ^ state.H;
		state.aW = state.P & ~state.af;
		state.aW = state.H & state.aW;
		state.aV = state.d & ~state.aW;
		state.bp = state.af ^ state.bp;
		state.aw = state.bp | state.d;
		state.aw = state.z | state.aw;
		state.aw = state.bp ^ state.aw;
		state.aw = state.X | state.aw;
		state.bp = state.H & state.af;
		state.ae = state.bp & ~state.d;
		state.bu = state.af & ~state.P;
		state.bY = state.bu ^ state.bY;
		state.bu = state.d & state.bY;
		state.bu = state.z | state.bu;
		state.bI = state.af | state.P;
		state.ao = state.bI ^ state.ao;
		state.au = state.ao ^ state.au;
		state.aY = state.au ^ state.aY;
		state.aV = state.bI ^ state.aV;
		state.aV = state.aV & ~state.z;
		state.au = state.d & ~state.af;
		state.ao = state.af ^ state.P;
		state.aD = state.H & state.ao;
		state.aD = state.bn ^ state.aD;
		state.aD = state.d & ~state.aD;
		state.aD = state.bp ^ state.aD;
		state.aD = state.aD & ~state.z;
		state.aD = state.ae ^ state.aD;
		state.aD = state.X | state.aD;
		state.aD = state.aY ^ state.aD;
		state.bb = state.aD ^ state.bb;
		state.bN = state.ao ^ state.bN;
		state.bN = state.bN ^ state.d;
		state.bZ = state.ao ^ state.bZ;
		state.bZ = state.bZ & ~state.d;
		state.bZ = state.aE ^ state.bZ;
		state.bc = state.bZ ^ state.bc;
		state.bZ = state.d & state.ao;
		state.bZ = state.aE ^ state.bZ;
		state.aV = state.bZ ^ state.aV;
		state.bZ = state.H & state.ao;
		state.bZ = state.bC ^ state.bZ;
		state.bZ = state.bZ | state.d;
		state.bZ = state.bY ^ state.bZ;
		state.bu = state.bZ ^ state.bu;
		state.bu = state.bu & ~state.X;
		state.bu = state.bc ^ state.bu;
		state.a = state.bu ^ state.a;
		state.bu = state.H & ~state.ao;
		state.bu = state.bI ^ state.bu;
		state.bu = state.bu | state.d;
		state.bu = state.aW ^ state.bu;
		state.bu = state.bu & ~state.z;
		state.bu = state.bN ^ state.bu;
		state.aw = state.bu ^ state.aw;
		state.o = state.aw ^ state.o;
		state.bO = state.ao ^ state.bO;
		state.au = state.bO ^ state.au;
		state.au = state.z | state.au;
		state.au = state.bR ^ state.au;
		state.au = state.au | state.X;
		state.au = state.aV ^ state.au;
		// K is folded in here, and the next line already reads the updated K through g | K.
		state.K = state.au ^ state.K;
		state.au = state.g | state.K;
		state.ah = state.bA | state.ah;
		state.ah = state.s ^ state.ah;
		// W is updated here and then serves as a mask for as, bU, bB and aP over the next several
		// lines; all of those must follow this update.
		state.W = state.ah ^ state.W;
		state.as = state.as & state.W;
		state.as = state.bt ^ state.as;
		state.bU = state.W & ~state.bU;
		state.bU = state.bs ^ state.bU;
		state.bU = state.bU & ~state.aI;
		state.bB = state.W & ~state.bB;
		state.bB = state.bX ^ state.bB;
		state.aP = state.W & ~state.aP;
		state.aP = state.bk ^ state.aP;
		state.aP = state.aI | state.aP;
		state.aP = state.as ^ state.aP;
		// First of two updates to L in this call; every read of L until the later update uses this
		// value.
		state.L = state.aP ^ state.L;
		state.aP = state.L | state.aZ;
		state.aP = state.cb ^ state.aP;
		state.aP = state.h & ~state.aP;
		state.bL = state.bL ^ state.L;
		state.cb = state.L & ~state.bQ;
		state.cb = state.bK ^ state.cb;
		state.as = state.cb & state.h;
		state.as = state.cb ^ state.as;
		state.as = state.aj & ~state.as;
		state.bi = state.L | state.bi;
		state.bi = state.az ^ state.bi;
		state.bi = state.h & state.bi;
		state.cd = state.cd & ~state.L;
		state.cd = state.aL ^ state.cd;
		state.cd = state.h & ~state.cd;
		state.bo = state.L & ~state.bo;
		state.bo = state.bQ ^ state.bo;
		state.cd = state.bo ^ state.cd;
		state.cc = state.cc & ~state.L;
		state.cc = state.ab ^ state.cc;
		state.aP = state.cc ^ state.aP;
		state.aP = state.aj & state.aP;
		state.bK = state.bK & ~state.L;
		state.bK = state.bJ ^ state.bK;
		state.bK = state.h & ~state.bK;
		state.bK = state.bL ^ state.bK;
		state.aP = state.bK ^ state.aP;
		// c is updated, and the following lines derive aP, bK, cc and bo from the same bF | c
		// before each goes its own way.
		state.c = state.aP ^ state.c;
		state.aP = state.bF | state.c;
		state.bK = state.bF | state.c;
		state.bL = state.bF & ~state.c;
		state.cc = state.bF | state.c;
		state.bo = state.c | state.bF;
		// bF ^ (c | bF) equals c & ~bF: c = 1 and bF = 0 give 1, and bF = 1 gives 0.
		state.bo = state.bF ^ state.bo;
		state.aZ = state.L | state.aZ;
		state.aZ = state.bT ^ state.aZ;
		state.ap = state.L | state.ap;
		state.ap = state.bQ ^ state.ap;
		state.bi = state.ap ^ state.bi;
		state.ap = state.v & ~state.L;
		state.bQ = state.bQ & ~state.L;
		state.bQ = state.ci ^ state.bQ;
		// ci is L | f for the next two reads; after that it narrows to (L | f) & ~f, which is L &
		// ~f. With L = 1 and f = 1, bT and aL see 1, but ci becomes 0.
		state.ci = state.L | state.f;
		state.bT = state.v & state.ci;
		state.aL = state.v & state.ci;
		state.ci = state.ci & ~state.f;
		state.bT = state.ci ^ state.bT;
		state.bT = state.D & ~state.bT;
		state.ci = state.v & ~state.L;
		state.cb = state.v & state.L;
		state.bk = state.f & ~state.L;
		state.aL = state.bk ^ state.aL;
		state.aX = state.aL ^ state.aX;
		state.aX = state.aG & state.aX;
		state.bk = state.v & state.bk;
		state.bk = state.f ^ state.bk;
		state.aL = state.L & state.f;
		state.cb = state.aL ^ state.cb;
		state.cb = state.D & ~state.cb;
		state.cb = state.bk ^ state.cb;
		state.bX = state.v & state.aL;
		state.bX = state.D & ~state.bX;
		state.bX = state.bq ^ state.bX;
		state.aX = state.bX ^ state.aX;
		state.bX = state.aX | state.br;
		state.aX = state.br & state.aX;
		state.bq = state.v & ~state.aL;
		state.bq = state.D & ~state.bq;
		state.bs = state.v & ~state.aL;
		state.bs = state.L ^ state.bs;
		state.aS = state.bs ^ state.aS;
		state.aS = state.aG & ~state.aS;
		state.ci = state.aL ^ state.ci;
		state.bs = state.D & state.ci;
		state.bs = state.bk ^ state.bs;
		state.bs = state.aG & ~state.bs;
		state.ci = state.D & state.ci;
		state.aL = state.f & ~state.aL;
		state.ap = state.aL ^ state.ap;
		state.ci = state.ap ^ state.ci;
		state.ci = state.aG & ~state.ci;
		state.ci = state.cb ^ state.ci;
		state.aL = state.v & ~state.aL;
		state.aL = state.L ^ state.aL;
		state.bT = state.aL ^ state.bT;
		state.aS = state.bT ^ state.aS;
		state.bT = state.aS | state.br;
		state.bT = state.ci ^ state.bT;
		// Here W's current value is mixed into bT as an operand, not updated; W itself keeps its
		// value.
		state.bT = state.bT ^ state.W;
		state.cc = state.bT & ~state.cc;
		state.aS = state.br & state.aS;
		state.aS = state.ci ^ state.aS;
		state.I = state.aS ^ state.I;
		state.aS = state.bo & ~state.I;
		state.bq = state.aL ^ state.bq;
		state.bs = state.bq ^ state.bs;
		state.aX = state.bs ^ state.aX;
		state.aa = state.aX ^ state.aa;
		state.bX = state.bs ^ state.bX;
		state.ak = state.bX ^ state.ak;
		state.bX = state.ak & ~state.a;
		// a ^ (ak & ~a) equals a | ak: a = 0 and ak = 1 give 1, a = 1 gives 1, and both 0 give 0.
		state.bX = state.a ^ state.bX;
		state.bs = state.ak & state.a;
		state.aK = state.L | state.aK;
		state.aK = state.bz ^ state.aK;
		state.aK = state.h & ~state.aK;
		state.aK = state.bQ ^ state.aK;
		state.as = state.aK ^ state.as;
		state.w = state.as ^ state.w;
		state.aU = state.L | state.aU;
		state.aU = state.az ^ state.aU;
		state.aU = state.h & ~state.aU;
		state.aU = state.ba ^ state.aU;
		state.aU = state.aj & ~state.aU;
		state.aU = state.bi ^ state.aU;
		state.e = state.aU ^ state.e;
		// From the freshly updated e and u, the next lines build all the two-input masks. aU = e &
		// u, both bi and as = u & ~e, ba = e & ~u, bQ = e ^ u and bz = e | u. aX = (e | u) & ~u
		// reduces to e & ~u. For e = 1 and u = 0 these are aU 0, bi 0, ba 1, bQ 1, bz 1, aX 1.
		state.aU = state.e & state.u;
		state.bi = state.u & ~state.aU;
		state.ba = state.e & ~state.u;
		state.az = state.ba & ~state.K;
		state.as = state.u & ~state.e;
		state.aK = state.K & state.as;
		state.bQ = state.e ^ state.u;
		state.bz = state.u | state.e;
		state.aX = state.bz & ~state.u;
		state.bJ = state.L | state.bJ;
		state.bJ = state.bj ^ state.bJ;
		state.bJ = state.bJ & state.h;
		state.bJ = state.aZ ^ state.bJ;
		state.bJ = state.bJ & state.aj;
		state.bJ = state.cd ^ state.bJ;
		state.q = state.bJ ^ state.q;
		state.bd = state.W & ~state.bd;
		state.bd = state.n ^ state.bd;
		state.bd = state.aI | state.bd;
		state.bh = state.W & state.bh;
		state.bh = state.bg ^ state.bh;
		state.bU = state.bh ^ state.bU;
		state.p = state.bU ^ state.p;
		// Uses the p that was just updated, so this line must stay after the fold into p.
		state.bU = state.p ^ state.N;
		state.bh = state.bU & state.F;
		state.bh = state.bV ^ state.bh;
		state.at = state.bh ^ state.at;
		state.bh = state.p & ~state.aj;
		state.bV = state.aj | state.bh;
		state.bV = state.bV & ~state.N;
		state.bg = state.bh & ~state.N;
		state.bg = state.bh ^ state.bg;
		state.bg = state.bg & state.F;
		state.n = state.bh ^ state.N;
		state.n = state.F & state.n;
		state.bh = state.N | state.bh;
		// bJ is reassigned here from p ^ aj; its earlier value was already consumed into q.
		state.bJ = state.p ^ state.aj;
		state.bG = state.bJ ^ state.bG;
		state.cd = state.p & ~state.N;
		state.aq = state.cd ^ state.aq;
		state.aq = state.aq & ~state.x;
		state.cd = state.p & ~state.N;
		state.cd = state.bJ ^ state.cd;
		state.cd = state.cd & state.F;
		state.cd = state.bV ^ state.cd;
		state.cd = state.x | state.cd;
		state.bV = state.p | state.aj;
		state.aZ = state.F & ~state.bV;
		state.aZ = state.bU ^ state.aZ;
		state.aB = state.aZ ^ state.aB;
		state.bV = state.N | state.bV;
		state.bV = state.p ^ state.bV;
		state.aZ = state.aj & ~state.p;
		state.bU = state.aj & ~state.aZ;
		state.bU = state.N | state.bU;
		state.bU = state.aZ ^ state.bU;
		state.bU = state.F & state.bU;
		state.bU = state.bJ ^ state.bU;
		state.ce = state.bU ^ state.ce;
		state.ay = state.aZ ^ state.ay;
		state.ay = state.ay & ~state.x;
		state.ay = state.bg ^ state.ay;
		state.ay = state.h & ~state.ay;
		state.ay = state.aB ^ state.ay;
		// G is updated. In the next lines ay = G & ~q, so aB = G & ~ay reduces to G & q; with G =
		// 1 and q = 1, ay is 0 and aB is 1.
		state.G = state.ay ^ state.G;
		state.ay = state.G & ~state.q;
		state.aB = state.G & ~state.ay;
		state.bg = state.a | state.G;
		state.bU = state.G & state.q;
		state.bJ = state.bU & state.a;
		state.bj = state.q | state.G;
		state.bq = state.q & ~state.G;
		state.aL = state.bq | state.G;
		state.ci = state.q ^ state.G;
		state.cb = state.a | state.ci;
		state.aZ = state.N | state.aZ;
		state.n = state.aZ ^ state.n;
		state.bM = state.n ^ state.bM;
		state.bM = state.h & state.bM;
		state.bM = state.ce ^ state.bM;
		state.Y = state.bM ^ state.Y;
		state.bM = state.p & state.aj;
		state.bh = state.bM ^ state.bh;
		state.bh = state.F | state.bh;
		state.bh = state.by ^ state.bh;
		state.aQ = state.bh ^ state.aQ;
		state.aQ = state.aQ & state.h;
		state.aQ = state.at ^ state.aQ;
		// C is updated. The following masks mix C with g and K, so they must come after this line
		// and after K's earlier update.
		state.C = state.aQ ^ state.C;
		state.aQ = state.C | state.g;
		state.aQ = state.K & ~state.aQ;
		state.at = state.C | state.K;
		state.bh = state.C | state.g;
		state.by = state.g & ~state.C;
		// ce reads by before the next line narrows by with the same mask, so both end up equal to
		// the old by & ~K. Swapping these two lines would apply the mask twice to ce, which gives
		// the same bits only because AND-NOT is idempotent.
		state.ce = state.by & ~state.K;
		state.by = state.by & ~state.K;
		state.n = state.g & ~state.C;
		state.bM = state.bM & ~state.N;
		state.aZ = state.bM & state.F;
		state.aZ = state.bG ^ state.aZ;
		state.aq = state.aZ ^ state.aq;
		state.aq = state.h & ~state.aq;
		state.bM = state.F & ~state.bM;
		state.bM = state.bV ^ state.bM;
		state.cd = state.bM ^ state.cd;
		state.aq = state.cd ^ state.aq;
		state.ac = state.aq ^ state.ac;
		state.aq = state.ac & ~state.a;
		state.bl = state.W & ~state.bl;
		state.bl = state.aR ^ state.bl;
		state.bd = state.bl ^ state.bd;
		// t is updated and then read throughout the block below; earlier code in this call never
		// reads t.
		state.t = state.bd ^ state.t;
		state.bd = state.d & ~state.t;
		state.bd = state.bE ^ state.bd;
		state.bd = state.bd & ~state.l;
		state.cg = state.t | state.cg;
		state.cg = state.aN ^ state.cg;
		state.cg = state.cg ^ state.l;
		state.bl = state.aO & ~state.t;
		state.bl = state.bm ^ state.bl;
		state.aR = state.t | state.aN;
		state.aR = state.d ^ state.aR;
		state.be = state.aR ^ state.be;
		state.aR = state.J & ~state.t;
		state.aR = state.aO ^ state.aR;
		state.aR = state.aR & state.l;
		state.cd = state.t | state.J;
		state.cd = state.aN ^ state.cd;
		state.cd = state.l | state.cd;
		state.bM = state.t | state.J;
		state.bV = state.bm ^ state.t;
		state.bV = state.l & ~state.bV;
		state.bV = state.bM ^ state.bV;
		state.bV = state.af | state.bV;
		state.bM = state.d & ~state.t;
		state.bM = state.l | state.bM;
		state.aZ = state.bE & ~state.t;
		// bE ^ (bE & ~t) equals bE & t; for example bE = 0b11 and t = 0b10 give 0b11 ^ 0b01 =
		// 0b10.
		state.aZ = state.bE ^ state.aZ;
		state.bw = state.aZ ^ state.bw;
		state.bw = state.af | state.bw;
		state.bd = state.aZ ^ state.bd;
		state.bd = state.af | state.bd;
		state.aR = state.aZ ^ state.aR;
		state.aR = state.aR & ~state.af;
		state.aR = state.t ^ state.aR;
		state.aR = state.B & ~state.aR;
		state.cf = state.aZ ^ state.cf;
		state.aZ = state.l | state.t;
		state.bV = state.aZ ^ state.bV;
		state.bV = state.B & ~state.bV;
		state.aZ = state.bm & ~state.t;
		state.aZ = state.J ^ state.aZ;
		state.aZ = state.aZ & state.l;
		state.aZ = state.J ^ state.aZ;
		state.aZ = state.af | state.aZ;
		state.bG = state.t | state.aN;
		// bE is narrowed only after aZ has read its old value above; moving this line up would
		// change aZ, bw and everything built on them.
		state.bE = state.bE & ~state.t;
		state.bE = state.aO ^ state.bE;
		state.ax = state.bE ^ state.ax;
		state.ax = state.ax & ~state.af;
		state.ax = state.cg ^ state.ax;
		state.cg = state.bv & ~state.t;
		state.cg = state.d ^ state.cg;
		state.cg = state.cg & state.l;
		state.cg = state.bG ^ state.cg;
		state.bw = state.cg ^ state.bw;
		state.bm = state.bm & ~state.t;
		state.bm = state.aN ^ state.bm;
		state.aN = state.l & ~state.bm;
		state.aN = state.bl ^ state.aN;
		state.aZ = state.aN ^ state.aZ;
		state.bV = state.aZ ^ state.bV;
		state.Q = state.bV ^ state.Q;
		state.bM = state.bm ^ state.bM;
		state.bd = state.bM ^ state.bd;
		state.aR = state.bd ^ state.aR;
		state.M = state.aR ^ state.M;
		state.ch = state.t | state.ch;
		state.ch = state.bv ^ state.ch;
		state.cd = state.ch ^ state.cd;
		state.cd = state.cd & ~state.af;
		state.cd = state.cf ^ state.cd;
		state.cd = state.B & ~state.cd;
		state.cd = state.bw ^ state.cd;
		// y is updated. The long block below builds all of its masks from this new y together with
		// c, bF, bT and G.
		state.y = state.cd ^ state.y;
		state.cd = state.c | state.y;
		state.aP = state.cd ^ state.aP;
		state.cc = state.aP ^ state.cc;
		state.cc = state.G & ~state.cc;
		state.cd = state.bF | state.cd;
		state.cd = state.bT | state.cd;
		// aL's previous value is combined with y here. A few lines later aL is overwritten with c
		// & ~y, so this read must come first.
		state.aL = state.y & state.aL;
		state.aL = state.G ^ state.aL;
		state.bw = state.bF | state.y;
		state.cf = state.y & state.bq;
		state.bv = state.c ^ state.y;
		state.aR = state.bT | state.bv;
		state.bd = state.bv & ~state.bF;
		state.bd = state.c ^ state.bd;
		state.bM = state.bv ^ state.bF;
		state.bm = state.bv & ~state.bF;
		state.bV = state.y & state.G;
		state.bV = state.a | state.bV;
		state.bV = state.aL ^ state.bV;
		// aL becomes c & ~y. aZ and cd read it before it is narrowed again by ~bT.
		state.aL = state.c & ~state.y;
		state.aZ = state.aL & ~state.bF;
		state.aZ = state.aZ & ~state.bT;
		state.cd = state.aL ^ state.cd;
		state.cd = state.G & ~state.cd;
		state.aN = state.aL | state.y;
		state.bl = state.aN ^ state.bF;
		state.aZ = state.bl ^ state.aZ;
		state.aL = state.aL & ~state.bT;
		state.aL = state.aP ^ state.aL;
		state.aL = state.G & state.aL;
		state.aL = state.aZ ^ state.aL;
		state.aZ = state.y & state.c;
		state.aP = state.aZ & ~state.bT;
		state.aP = state.bd ^ state.aP;
		state.aP = state.G & ~state.aP;
		state.bl = state.aZ & ~state.bF;
		state.bl = state.aZ ^ state.bl;
		state.aR = state.bl ^ state.aR;
		state.aR = state.G & ~state.aR;
		state.bl = state.bl & ~state.bT;
		state.bl = state.bw ^ state.bl;
		state.aP = state.bl ^ state.aP;
		state.aZ = state.bT | state.aZ;
		state.aZ = state.bM ^ state.aZ;
		state.cd = state.aZ ^ state.cd;
		state.aZ = state.ci ^ state.y;
		state.bM = state.y & ~state.bq;
		state.bM = state.bU ^ state.bM;
		state.bl = state.y & state.bU;
		state.cb = state.bl ^ state.cb;
		state.bl = state.y & ~state.bF;
		state.bK = state.y ^ state.bK;
		state.bw = state.bT & ~state.bK;
		state.bw = state.bd ^ state.bw;
		state.aR = state.bw ^ state.aR;
		state.bw = state.y & ~state.ci;
		state.bw = state.ci ^ state.bw;
		state.bj = state.y & ~state.bj;
		state.bj = state.bq ^ state.bj;
		state.bd = state.y & ~state.c;
		// bd is y & ~c, so y & ~bd reduces to y & c; with y = 1 and c = 1, bd is 0 and cg is 1.
		state.cg = state.y & ~state.bd;
		state.bG = state.bF | state.cg;
		state.bG = state.bv ^ state.bG;
		state.bG = state.bG & ~state.bT;
		state.bG = state.bK ^ state.bG;
		state.cc = state.bG ^ state.cc;
		state.bm = state.cg ^ state.bm;
		state.bl = state.cg ^ state.bl;
		state.cg = state.bd & ~state.bF;
		// bd ^ (bd & ~bF) equals bd & bF. A few lines later, bd ^ (bF | bd) gives bF & ~bd, which
		// is the complementary split of bF.
		state.cg = state.bd ^ state.cg;
		state.bG = state.G & ~state.cg;
		state.bK = state.bF | state.bd;
		state.bK = state.bd ^ state.bK;
		state.bK = state.bT & ~state.bK;
		state.bK = state.bv ^ state.bK;
		state.bG = state.bK ^ state.bG;
		state.bK = state.bT | state.bd;
		state.bK = state.bl ^ state.bK;
		state.bK = state.G & state.bK;
		state.bK = state.cg ^ state.bK;
		state.bd = state.bF | state.bd;
		state.bd = state.aN ^ state.bd;
		state.bd = state.bT | state.bd;
		state.bd = state.bm ^ state.bd;
		// The result is XORed with G as an operand before being stored in bd, which has been
		// reused as a working field for this block.
		state.bd = state.bd ^ state.G;
		state.bm = state.y & ~state.ay;
		state.bm = state.aB ^ state.bm;
		state.aN = state.a | state.bm;
		state.aN = state.bj ^ state.aN;
		state.bm = state.a | state.bm;
		state.bm = state.ay ^ state.bm;
		state.bj = state.y & ~state.G;
		state.bj = state.bq ^ state.bj;
		state.bj = state.a | state.bj;
		state.bj = state.bM ^ state.bj;
		state.aB = state.y & ~state.aB;
		state.aB = state.ci ^ state.aB;
		state.aB = state.a | state.aB;
		state.aB = state.cf ^ state.aB;
		state.cf = state.y & ~state.G;
		// G ^ (y & ~G) equals G | y: G = 0 and y = 1 give 1, G = 1 gives 1.
		state.cf = state.G ^ state.cf;
		state.ci = state.cf & ~state.a;
		state.ci = state.y ^ state.ci;
		state.cf = state.a | state.cf;
		state.ay = state.y & state.ay;
		state.ay = state.G ^ state.ay;
		state.cf = state.ay ^ state.cf;
		state.bM = state.a | state.ay;
		state.bM = state.aZ ^ state.bM;
		state.bq = state.y & ~state.G;
		state.bq = state.a | state.bq;
		state.bq = state.bw ^ state.bq;
		state.bU = state.y & state.bU;
		state.bU = state.q ^ state.bU;
		state.bU = state.a & state.bU;
		state.bU = state.aZ ^ state.bU;
		state.aJ = state.ch ^ state.aJ;
		state.aJ = state.af | state.aJ;
		state.aJ = state.be ^ state.aJ;
		state.aJ = state.aJ & state.B;
		state.aJ = state.ax ^ state.aJ;
		// S is updated. Right after, cg = S & g, so bl = g & ~cg reduces to g & ~S; with g = 1 and
		// S = 0, bl is 1.
		state.S = state.aJ ^ state.S;
		state.aJ = state.S & ~state.g;
		state.ax = state.g & ~state.S;
		state.be = state.ax & ~state.C;
		state.be = state.ax ^ state.be;
		state.be = state.be & ~state.K;
		state.ax = state.ax & ~state.C;
		state.ax = state.aJ ^ state.ax;
		state.ch = state.ax & ~state.K;
		state.ax = state.ax & ~state.K;
		state.aZ = state.S ^ state.g;
		state.bw = state.aZ & ~state.C;
		state.cg = state.S & state.g;
		state.bl = state.g & ~state.cg;
		state.at = state.bl ^ state.at;
		state.bv = state.C | state.bl;
		state.bv = state.aJ ^ state.bv;
		state.bv = state.bv ^ state.K;
		state.bh = state.bl ^ state.bh;
		state.bE = state.bh & ~state.K;
		state.ax = state.bh ^ state.ax;
		state.n = state.cg ^ state.n;
		state.ce = state.n ^ state.ce;
		state.aO = state.cg & ~state.C;
		state.aO = state.aO & ~state.K;
		state.aO = state.bl ^ state.aO;
		state.bl = state.C | state.cg;
		state.ap = state.g | state.S;
		state.bk = state.ap & ~state.C;
		state.bt = state.C | state.ap;
		// ap ^ (C | ap) equals C & ~ap, and the next line XORs in K.
		state.bt = state.ap ^ state.bt;
		state.bt = state.bt ^ state.K;
		state.ah = state.C | state.ap;
		state.ah = state.aJ ^ state.ah;
		state.au = state.ah ^ state.au;
		state.ah = state.ap & ~state.C;
		state.ah = state.cg ^ state.ah;
		state.ah = state.ah & ~state.K;
		state.aJ = state.ap & ~state.g;
		state.ch = state.aJ ^ state.ch;
		state.bw = state.aJ ^ state.bw;
		state.by = state.bw ^ state.by;
		state.bw = state.K & ~state.bw;
		state.bw = state.bh ^ state.bw;
		state.bh = state.C | state.aJ;
		state.bh = state.cg ^ state.bh;
		state.bE = state.bh ^ state.bE;
		state.bk = state.aJ ^ state.bk;
		state.bk = state.K | state.bk;
		state.bk = state.n ^ state.bk;
		state.ap = state.C | state.ap;
		state.ap = state.aZ ^ state.ap;
		state.ah = state.ap ^ state.ah;
		// W's earlier value, together with aA and ar, is consumed here before those fields are
		// reassigned further down. Once b is updated, W is rebuilt from b and r, so the earlier W
		// is not available afterwards.
		state.W = state.aA & state.W;
		state.W = state.ar ^ state.W;
		state.aI = state.W | state.aI;
		state.aI = state.bB ^ state.aI;
		// b is updated. The r, z and H masks in the block below all need this new b.
		state.b = state.aI ^ state.b;
		state.aI = state.r & state.b;
		state.bB = state.r & ~state.aI;
		state.bB = state.z | state.bB;
		state.bB = state.H & state.bB;
		state.av = state.aI ^ state.av;
		state.av = state.H & ~state.av;
		state.bD = state.av ^ state.bD;
		state.bD = state.al | state.bD;
		state.av = state.aI & ~state.z;
		// aI ^ (aI & ~z) equals aI & z. The next two lines split it by H into H & av and ~H & av.
		state.av = state.aI ^ state.av;
		state.aI = state.H & state.av;
		state.av = state.H & ~state.av;
		state.W = state.b ^ state.r;
		state.ar = state.z | state.W;
		state.aA = state.z | state.W;
		// W ^ (z | W) equals z & ~W; with z = 1 and W = 0 the lane gives 1 before the H mask is
		// applied.
		state.aA = state.W ^ state.aA;
		state.aA = state.H & ~state.aA;
		state.ap = state.W & ~state.z;
		// W ^ (W & ~z) equals W & z.
		state.ap = state.W ^ state.ap;
		state.aI = state.ap ^ state.aI;
		state.bB = state.ap ^ state.bB;
		state.aH = state.W ^ state.aH;
		state.aA = state.aH ^ state.aA;
		state.aA = state.j | state.aA;
		state.aA = state.bB ^ state.aA;
		state.aA = state.al | state.aA;
		state.bB = state.H & state.aH;
		state.aH = state.aH & ~state.H;
		state.W = state.z | state.W;
		state.W = state.b ^ state.W;
		state.ap = state.b & ~state.r;
		state.ap = state.ap ^ state.z;
		state.aH = state.ap ^ state.aH;
		state.aZ = state.z | state.b;
		state.aZ = state.H & ~state.aZ;
		state.aZ = state.W ^ state.aZ;
		state.aZ = state.aZ & ~state.j;
		state.W = state.b | state.r;
		state.n = state.H & state.W;
		state.n = state.ap ^ state.n;
		state.aZ = state.n ^ state.aZ;
		state.W = state.W & ~state.r;
		state.bB = state.W ^ state.bB;
		state.bB = state.j | state.bB;
		state.bB = state.aI ^ state.bB;
		state.bB = state.al & state.bB;
		state.an = state.b | state.an;
		state.an = state.aT ^ state.an;
		// ai is updated. M, w and aa are then combined with it to build the values folded into d,
		// x and f below.
		state.ai = state.an ^ state.ai;
		state.an = state.M | state.ai;
		state.by = state.ai & ~state.by;
		state.by = state.ax ^ state.by;
		state.at = state.ai & state.at;
		state.at = state.be ^ state.at;
		state.at = state.at | state.aa;
		state.be = state.ai & ~state.w;
		state.ax = state.w | state.be;
		state.aQ = state.ai & ~state.aQ;
		state.aQ = state.bE ^ state.aQ;
		state.bl = state.ai & ~state.bl;
		state.bl = state.ch ^ state.bl;
		state.bl = state.aa | state.bl;
		state.ch = state.w | state.ai;
		state.aO = state.ai & state.aO;
		state.aO = state.bv ^ state.aO;
		state.at = state.aO ^ state.at;
		// d is updated here. Every earlier read of d in this call saw the value d held on entry.
		state.d = state.at ^ state.d;
		state.ah = state.ai & ~state.ah;
		state.ah = state.bw ^ state.ah;
		state.bl = state.ah ^ state.bl;
		state.bl = state.bl ^ state.r;
		state.ah = state.ai & state.w;
		state.bw = state.w & ~state.ai;
		state.at = state.M & ~state.bw;
		state.aO = state.w & ~state.bw;
		state.au = state.ai & state.au;
		state.au = state.bt ^ state.au;
		state.au = state.aa | state.au;
		state.au = state.aQ ^ state.au;
		state.x = state.au ^ state.x;
		state.ce = state.ai & state.ce;
		state.ce = state.bk ^ state.ce;
		state.ce = state.ce & ~state.aa;
		state.ce = state.by ^ state.ce;
		state.f = state.ce ^ state.f;
		state.ce = state.ai ^ state.w;
		state.bx = state.b | state.bx;
		state.bx = state.aC ^ state.bx;
		state.k = state.bx ^ state.k;
		state.bx = state.b & ~state.z;
		state.bx = state.r ^ state.bx;
		state.av = state.bx ^ state.av;
		state.bx = state.z | state.b;
		// b ^ (z | b) equals z & ~b; z = 1 and b = 0 give 1.
		state.bx = state.b ^ state.bx;
		state.aC = state.H & ~state.bx;
		state.aC = state.ar ^ state.aC;
		state.aC = state.j | state.aC;
		state.bH = state.b | state.bH;
		state.bH = state.bW ^ state.bH;
		// i is updated and then used as a selector. Each pattern X = i & X followed by X = Y ^ X
		// keeps X in lanes where i is 1 and gives Y ^ (i & X) elsewhere.
		state.i = state.bH ^ state.i;
		state.bV = state.i & state.bV;
		state.bV = state.bm ^ state.bV;
		state.bV = state.ak & state.bV;
		state.cb = state.i & state.cb;
		state.cb = state.aB ^ state.cb;
		state.cb = state.cb | state.ak;
		state.ay = state.i & state.ay;
		state.ay = state.bJ ^ state.ay;
		state.ay = state.ak | state.ay;
		state.bq = state.i & state.bq;
		state.bq = state.aN ^ state.bq;
		state.bq = state.bq & ~state.ak;
		state.cf = state.i & state.cf;
		state.cf = state.bj ^ state.cf;
		state.ay = state.cf ^ state.ay;
		state.P = state.ay ^ state.P;
		state.ci = state.i & ~state.ci;
		state.ci = state.bM ^ state.ci;
		state.cb = state.ci ^ state.cb;
		// B is updated after P. The next lines form f & ~B, B | f, f ^ B and similar masks from
		// this new B.
		state.B = state.cb ^ state.B;
		state.cb = state.f & ~state.B;
		// f ^ (f & ~B) equals f & B.
		state.cb = state.f ^ state.cb;
		state.bM = state.B | state.f;
		state.ay = state.f ^ state.B;
		state.cf = state.f & ~state.B;
		state.bV = state.ci ^ state.bV;
		// F is updated here, and aG a few lines later; bq and bg are rebuilt from the new aG right
		// after.
		state.F = state.bV ^ state.F;
		state.bg = state.i & state.bg;
		state.bg = state.bU ^ state.bg;
		state.bq = state.bg ^ state.bq;
		state.aG = state.bq ^ state.aG;
		state.bq = state.f | state.aG;
		state.bg = state.f & ~state.aG;
		state.am = state.am & ~state.b;
		state.am = state.bP ^ state.am;
		state.ag = state.am ^ state.ag;
		state.am = state.Q & state.ag;
		state.bP = state.I ^ state.ag;
		state.bU = state.Q & state.bP;
		state.bV = state.I & ~state.ag;
		state.ci = state.ag | state.bV;
		state.bj = state.I | state.ag;
		state.aN = state.ag & ~state.I;
		// aN is ag & ~I, so ag & ~aN reduces to ag & I; with ag = 1 and I = 1, aN is 0 and bJ is
		// 1.
		state.bJ = state.ag & ~state.aN;
		state.aB = state.Y & ~state.aN;
		state.bm = state.b & ~state.z;
		state.bH = state.bm & ~state.H;
		state.bH = state.j | state.bH;
		state.bH = state.aH ^ state.bH;
		state.bD = state.bH ^ state.bD;
		// O is updated and then acts as a mask in X = O & ~X followed by X = Y ^ X, which feeds
		// the updates of p, L and t.
		state.O = state.bD ^ state.O;
		state.bK = state.O & ~state.bK;
		state.bK = state.bG ^ state.bK;
		state.p = state.bK ^ state.p;
		state.bK = state.p & ~state.x;
		state.bG = state.F | state.p;
		state.bD = state.p & state.x;
		state.aL = state.O & ~state.aL;
		state.aL = state.cc ^ state.aL;
		state.aL = state.aL ^ state.b;
		state.cc = state.aL & state.bl;
		state.aR = state.O & ~state.aR;
		state.aR = state.bd ^ state.aR;
		// Second update of L in this call. Reads of L from here on, such as with f and v, see this
		// value.
		state.L = state.aR ^ state.L;
		state.aR = state.L & ~state.f;
		state.bd = state.f | state.L;
		state.aP = state.O & state.aP;
		state.aP = state.cd ^ state.aP;
		state.t = state.aP ^ state.t;
		state.aP = state.t & ~state.B;
		state.cd = state.B | state.t;
		state.bm = state.H & state.bm;
		state.bm = state.bx ^ state.bm;
		state.bm = state.j | state.bm;
		state.bm = state.av ^ state.bm;
		state.bB = state.bm ^ state.bB;
		// A is updated. The large block below mixes it with I, ag, aN, Q, bF and c to build many
		// masks.
		state.A = state.bB ^ state.A;
		state.bB = state.A & ~state.bj;
		state.bB = state.Q & state.bB;
		state.av = state.A & ~state.ag;
		state.av = state.Q | state.av;
		state.bj = state.bj ^ state.A;
		state.bB = state.bj ^ state.bB;
		state.bx = state.A & state.I;
		state.bx = state.ag ^ state.bx;
		state.bx = state.Q & state.bx;
		state.bH = state.A & ~state.aN;
		state.bH = state.bV ^ state.bH;
		state.aH = state.Q & state.bH;
		state.aH = state.bJ ^ state.aH;
		state.bW = state.A & state.ci;
		state.bW = state.I ^ state.bW;
		state.am = state.bW ^ state.am;
		state.am = state.Y & state.am;
		state.bW = state.bF | state.A;
		state.ar = state.c | state.bW;
		state.bW = state.c | state.bW;
		state.bW = state.A ^ state.bW;
		state.by = state.A & ~state.I;
		state.by = state.bP ^ state.by;
		state.bk = state.Q & state.by;
		state.by = state.by & ~state.Q;
		state.au = state.A & ~state.bJ;
		state.au = state.ag ^ state.au;
		state.aQ = state.A & state.bF;
		state.bt = state.aQ & ~state.I;
		state.bt = state.bo ^ state.bt;
		state.bt = state.bt & ~state.bb;
		state.bv = state.aQ & ~state.c;
		state.bE = state.aQ ^ state.c;
		state.bE = state.bE | state.I;
		state.bE = state.aQ ^ state.bE;
		state.bE = state.bb | state.bE;
		state.aT = state.A & ~state.aN;
		// aN ^ (A & ~aN) equals aN | A. Further down, aN ^ (A & aN) gives aN & ~A.
		state.aT = state.aN ^ state.aT;
		state.aT = state.aT & ~state.Q;
		state.aT = state.bH ^ state.aT;
		state.aB = state.aT ^ state.aB;
		state.aT = state.bF ^ state.A;
		state.ar = state.aT ^ state.ar;
		state.bH = state.I & state.ar;
		state.bH = state.bb | state.bH;
		state.ar = state.I & ~state.ar;
		state.aI = state.c | state.aT;
		state.W = state.aI | state.I;
		state.W = state.bW ^ state.W;
		state.bE = state.W ^ state.bE;
		state.bE = state.k & state.bE;
		state.aI = state.aI & ~state.I;
		state.W = state.A & ~state.bF;
		state.aS = state.W ^ state.aS;
		state.aS = state.aS & ~state.bb;
		state.bW = state.W ^ state.c;
		state.W = state.A & ~state.W;
		state.W = state.c | state.W;
		state.W = state.aQ ^ state.W;
		state.W = state.I & ~state.W;
		state.W = state.aT ^ state.W;
		state.n = state.A & state.aN;
		state.n = state.aN ^ state.n;
		state.n = state.Q & ~state.n;
		state.n = state.bj ^ state.n;
		state.am = state.n ^ state.am;
		state.n = state.A & ~state.I;
		state.n = state.ag ^ state.n;
		state.by = state.n ^ state.by;
		state.by = state.Y & ~state.by;
		state.bj = state.Q & ~state.n;
		state.bj = state.au ^ state.bj;
		state.bj = state.Y & state.bj;
		state.au = state.A & ~state.bP;
		// bP ^ (A & ~bP) equals bP | A; with bP = 0 and A = 1 the lane gives 1.
		state.au = state.bP ^ state.au;
		state.bU = state.au ^ state.bU;
		state.bU = state.Y & ~state.bU;
		state.bU = state.aH ^ state.bU;
		state.bU = state.e | state.bU;
		state.au = state.Q & ~state.au;
		state.aH = state.A & ~state.bV;
		state.aH = state.bP ^ state.aH;
		state.aH = state.Q | state.aH;
		state.aH = state.n ^ state.aH;
		state.bj = state.aH ^ state.bj;
		state.bU = state.bj ^ state.bU;
		// h is updated, and bG is masked by the new h on the following line.
		state.h = state.bU ^ state.h;
		state.bG = state.h & state.bG;
		state.bU = state.A & ~state.I;
		state.bU = state.bJ ^ state.bU;
		state.bJ = state.Q & ~state.bU;
		state.bJ = state.bU ^ state.bJ;
		state.bU = state.A & state.ag;
		state.bU = state.bP ^ state.bU;
		state.bP = state.Q & state.bU;
		state.bP = state.I ^ state.bP;
		state.bP = state.Y & state.bP;
		state.bP = state.bx ^ state.bP;
		state.bP = state.e | state.bP;
		state.av = state.bU ^ state.av;
		state.by = state.av ^ state.by;
		state.bP = state.by ^ state.bP;
		// v is updated. bP = L & ~v, so by = L & ~bP reduces to L & v; with L = 1 and v = 1, bP is
		// 0 and by is 1.
		state.v = state.bP ^ state.v;
		state.bP = state.L & ~state.v;
		state.by = state.L & ~state.bP;
		state.bd = state.bP ^ state.bd;
		state.bd = state.bd & ~state.aG;
		state.bd = state.v ^ state.bd;
		state.av = state.f | state.bP;
		state.av = state.L ^ state.av;
		state.av = state.aG | state.av;
		state.bU = state.f | state.bP;
		state.bx = state.bP & ~state.f;
		state.bj = state.v & ~state.L;
		state.aH = state.f | state.bj;
		state.n = state.f | state.bj;
		state.n = state.by ^ state.n;
		state.by = state.L | state.bj;
		state.aH = state.by ^ state.aH;
		state.aH = state.aG | state.aH;
		state.by = state.by & ~state.f;
		state.by = state.v ^ state.by;
		state.aH = state.by ^ state.aH;
		state.bj = state.bj & ~state.f;
		state.bj = state.bP ^ state.bj;
		state.bg = state.bj ^ state.bg;
		state.bj = state.L | state.v;
		state.aR = state.bj ^ state.aR;
		state.bj = state.aG & ~state.aR;
		state.bj = state.v ^ state.bj;
		state.av = state.aR ^ state.av;
		state.aR = state.v ^ state.f;
		state.bP = state.aR | state.aG;
		state.bP = state.bx ^ state.bP;
		state.aR = state.aR | state.aG;
		state.aR = state.n ^ state.aR;
		state.n = state.v ^ state.L;
		state.bU = state.n ^ state.bU;
		state.bq = state.bU ^ state.bq;
		state.bU = state.A & state.ci;
		state.au = state.bU ^ state.au;
		state.au = state.Y & state.au;
		state.au = state.bB ^ state.au;
		state.au = state.au & ~state.e;
		state.au = state.aB ^ state.au;
		// Second update of af in this call. The next lines derive af & ~P, af & P, af & d and (P ^
		// af) & d from it.
		state.af = state.au ^ state.af;
		state.au = state.af & ~state.P;
		state.aB = state.af & ~state.P;
		state.bB = state.af & state.P;
		state.bU = state.af & state.P;
		state.n = state.af & state.d;
		state.bx = state.P ^ state.af;
		state.bx = state.d & state.bx;
		state.by = state.af & state.P;
		state.ci = state.A & state.ci;
		state.ci = state.bV ^ state.ci;
		state.bk = state.ci ^ state.bk;
		state.bk = state.Y & ~state.bk;
		state.bk = state.bJ ^ state.bk;
		state.bk = state.bk & ~state.e;
		state.bk = state.am ^ state.bk;
		// V is updated from bk, which was built from ci, Y, bJ, e and am.
		state.V = state.bk ^ state.V;
		state.bk = state.bF & ~state.A;
		state.am = state.bk | state.A;
		state.bJ = state.am & ~state.c;
		state.bJ = state.bF ^ state.bJ;
		state.aI = state.bJ ^ state.aI;
		state.bH = state.aI ^ state.bH;
		state.bE = state.bH ^ state.bE;
		// The value stored in bE is XORed with z as an operand first; bl and bE then give the four
		// OR and AND-NOT masks below.
		state.bE = state.bE ^ state.z;
		state.bH = state.bl | state.bE;
		state.aI = state.bE & ~state.bl;
		state.ci = state.bl | state.bE;
		state.bV = state.bE & ~state.bl;
		state.ar = state.bJ ^ state.ar;
		state.am = state.am & ~state.c;
		state.am = state.am & ~state.I;
		state.am = state.bv ^ state.am;
		state.am = state.k & ~state.am;
		state.bL = state.bk ^ state.bL;
		state.bL = state.bL | state.I;
		state.bL = state.c ^ state.bL;
		state.bL = state.bb | state.bL;
		state.bv = state.c | state.bk;
		state.bv = state.bF ^ state.bv;
		state.aN = state.I & state.bv;
		state.aN = state.bW ^ state.aN;
		state.aN = state.aN & ~state.bb;
		state.aN = state.W ^ state.aN;
		state.bv = state.bv & ~state.I;
		state.bv = state.aT ^ state.bv;
		state.bL = state.bv ^ state.bL;
		state.bv = state.bk & ~state.c;
		// bk ^ (bk & ~c) equals bk & c, which is then masked by I.
		state.bv = state.bk ^ state.bv;
		state.bv = state.I & state.bv;
		state.bv = state.bo ^ state.bv;
		state.bt = state.bv ^ state.bt;
		state.bt = state.k & ~state.bt;
		state.bt = state.aN ^ state.bt;
		// N is updated last among the folded fields. With F it gives bt = bv = N & ~F, aN = F ^ N
		// and bo = W = N & F; for N = 1 and F = 0 these are bt 1, aN 1, bo 0.
		state.N = state.bt ^ state.N;
		state.bt = state.N & ~state.F;
		state.aN = state.F ^ state.N;
		state.bv = state.N & ~state.F;
		state.bo = state.N & state.F;
		state.W = state.N & state.F;
		// This is the final assignment, so ap keeps this value when apply returns, until the next
		// call overwrites it.
		state.ap = state.c | state.bk;
		state.ap = state.aT ^ state.ap;
	}
}
