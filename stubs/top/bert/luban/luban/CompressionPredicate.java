// Stand-in for the Luban image compressor: which paths get compressed.
package top.bert.luban.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
