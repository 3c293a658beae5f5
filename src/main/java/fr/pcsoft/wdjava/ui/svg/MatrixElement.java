package fr.pcsoft.wdjava.ui.svg;

import android.graphics.Matrix;

 // Élément portant une matrice de transformation
class MatrixElement extends BaseElement implements Transformable {

    private Matrix mat = null; // matrice de transformation (android.graphics.Matrix)

    @Override
    public void setMatrix(Matrix matrix) {
        this.mat = matrix;
    }

    @Override
    public void reset() {
        super.reset();
        this.mat = null;
    }


    @Override
    public Matrix getMatrix() {
        return this.mat;
    }
}
