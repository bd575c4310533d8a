#!/usr/bin/env python3
"""Points class files built against the old Android support library at the androidx classes the
build has (material-dialogs 0.9.6.0; graphview, slidinguppanel and materialprogressbar use a few
support classes too). Rewrites the names in each class
file's constant pool; the rest of the file is unchanged. Usage: jetify.py <classes dir>"""
import os, struct, sys

MAP = [  # old prefix -> new prefix, longest first where one contains another
    (b'android/support/annotation/', b'androidx/annotation/'),
    (b'android/support/v4/content/res/', b'androidx/core/content/res/'),
    (b'android/support/v4/content/', b'androidx/core/content/'),
    (b'android/support/v4/graphics/drawable/', b'androidx/core/graphics/drawable/'),
    (b'android/support/v4/graphics/', b'androidx/core/graphics/'),
    (b'android/support/v4/widget/', b'androidx/core/widget/'),
    (b'android/support/v4/util/', b'androidx/collection/'),
    (b'android/support/v4/view/', b'androidx/core/view/'),
    (b'android/support/v4/app/ActivityCompat', b'androidx/core/app/ActivityCompat'),
    (b'android/support/v4/app/', b'androidx/fragment/app/'),
    (b'android/support/v7/widget/RecyclerView', b'androidx/recyclerview/widget/RecyclerView'),
    (b'android/support/v7/widget/LinearLayoutManager', b'androidx/recyclerview/widget/LinearLayoutManager'),
    (b'android/support/v7/widget/GridLayoutManager', b'androidx/recyclerview/widget/GridLayoutManager'),
    (b'android/support/v7/widget/', b'androidx/appcompat/widget/'),
]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def rename(text):
    for old, new in MAP:
        text = text.replace(old, new)
    return text


def rewrite(data):
    count = struct.unpack('>H', data[8:10])[0]
    out, pos, index = [data[:10]], 10, 1
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            text = rename(data[pos + 3:pos + 3 + length])
            out.append(bytes([1]) + struct.pack('>H', len(text)) + text)
            pos += 3 + length
        else:
            size = SIZES[tag]
            out.append(data[pos:pos + 1 + size])
            pos += 1 + size
            if tag in (5, 6):
                index += 1
        index += 1
    out.append(data[pos:])
    return b''.join(out)


for root, _, files in os.walk(sys.argv[1]):
    for name in files:
        if name.endswith('.class'):
            path = os.path.join(root, name)
            with open(path, 'rb') as f:
                data = f.read()
            if b'android/support/' in data:
                with open(path, 'wb') as f:
                    f.write(rewrite(data))
