package fr.pcsoft.wdjava.ui.svg;

final class MatrixGroupElement extends MatrixElement implements SvgGroup { // Groupe portant une matrice de transformation
}
