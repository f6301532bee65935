/*
 * Treats a handle as a block of RGPassingPoint_t entries. The int constructor creates and owns a
 * block of nelements entries, getitem and setitem reach one entry by index, and cast and
 * frompointer convert between this block handle and an RGPassingPoint_t handle without taking
 * ownership.
 */
package com.didi.hawiinav.swig;

public class RGPassingPoint_tArray {
   private transient long swigCPtr;
   protected transient boolean swigCMemOwn;

   public RGPassingPoint_tArray(long cPtr, boolean cMemoryOwn) {
      this.swigCMemOwn = cMemoryOwn;
      this.swigCPtr = cPtr;
   }

   public static long getCPtr(RGPassingPoint_tArray obj) {
      return obj == null?0L:obj.swigCPtr;
   }

   public synchronized void delete() {
      if(this.swigCPtr != 0L) {
         if(this.swigCMemOwn) {
            this.swigCMemOwn = false;
            swig_hawiinav_didiJNI.delete_RGPassingPoint_tArray(this.swigCPtr);
         }

         this.swigCPtr = 0L;
      }

   }

   @Override
   public void finalize() {
      this.delete();
   }

   public RGPassingPoint_tArray(int nelements) {
      this(swig_hawiinav_didiJNI.new_RGPassingPoint_tArray(nelements), true);
   }

   public RGPassingPoint_t getitem(int index) {
      // The result is built with ownership true, so its delete() or finalization calls
      // delete_RGPassingPoint_t on that handle. No index check is made here.
      return new RGPassingPoint_t(swig_hawiinav_didiJNI.RGPassingPoint_tArray_getitem(this.swigCPtr, this, index), true);
   }

   public void setitem(int index, RGPassingPoint_t value) {
      swig_hawiinav_didiJNI.RGPassingPoint_tArray_setitem(this.swigCPtr, this, index, RGPassingPoint_t.getCPtr(value), value);
   }

   public RGPassingPoint_t cast() {
      long cPtr = swig_hawiinav_didiJNI.RGPassingPoint_tArray_cast(this.swigCPtr, this);
      return cPtr == 0L?null:new RGPassingPoint_t(cPtr, false);
   }

   public static RGPassingPoint_tArray frompointer(RGPassingPoint_t t) {
      // A null point is passed as handle 0 and a zero result gives null. Any other result does not
      // own its handle, so deleting it never releases the block.
      long cPtr = swig_hawiinav_didiJNI.RGPassingPoint_tArray_frompointer(RGPassingPoint_t.getCPtr(t), t);
      return cPtr == 0L?null:new RGPassingPoint_tArray(cPtr, false);
   }
}
