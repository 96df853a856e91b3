// Stand-in for the shrunk interface of fixed int indexes (yg) that AppHostApi serves.
package yg;

public interface IndexSource {
    int p0(); int u(); int m0(); int Q(); int c(); int X(); int i(); int p(); int P(); int U(); int S();
    int T(); int e0(); int l0(); int L(); int y(); int v(); int F(); int t(); int I(); int d(); int W();
    int a(); int b(); int s(); int E(); int r(); int z(); int N(); int n(); int o0(); int h0(); int Y();
    int C(); int B(); int M(); int f(); int A(); int V(); int D(); int g0(); int j(); int q();
}
